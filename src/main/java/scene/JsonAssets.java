/*
 * Reads and writes JSON through one shared JsonReader. readInternal and readExternal get a source
 * for the path from i_2.e.a or i_2.e.e and hand it to parse. The write methods serialize a
 * JsonValue and pass the text to A on the i_2.e.e handle.
 */
package scene;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import t2.i_2;

public class JsonAssets {

    public static JsonReader reader = new JsonReader();

    public static JsonValue parse(a3.a_2 internalJson) {
        JsonValue map = reader.parse(internalJson);
        return map;
    }

    public static JsonValue readInternal(String pathName) {
        a3.a_2 internalJson = i_2.e.a(pathName);
        return parse(internalJson);
    }

    public static JsonValue readExternal(String pathName) {
        a3.a_2 internalJson = i_2.e.e(pathName);
        return parse(internalJson);
    }

    public static void writeJson(String pathName, JsonValue jsonValue) {
        i_2.e.e(pathName).A(jsonValue.toJson(JsonWriter.OutputType.json), false);
    }

    public static void writePretty(String pathName, JsonValue jsonValue) {
        // With singleLineColumns set to 1, prettyPrint splits nearly every object and array across
        // lines.
        i_2.e.e(pathName).A(jsonValue.prettyPrint(JsonWriter.OutputType.json, 1),
                               false);
    }
}
