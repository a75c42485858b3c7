/*
 * Round-trip tests for the message classes in this package. Each test builds a message or starts
 * from fixed bytes, serializes it with toByteArray, and parses it back through the default
 * instance's parser. It then compares single fields or whole messages. These are plain JUnit tests
 * with no Robolectric runner.
 */
package app.ads2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessagesTest {
    @Test
    public void errorInfoIsWrittenAndParsedBack() throws Exception {
        ErrorInfo info = ErrorInfo.newBuilder().setErrorType(ErrorType.ERROR_TYPE_OTHER).setMessage("m").build();
        // Pins the exact serialized bytes, so any change to how either field is written shows up
        // here.
        assertArrayEquals(new byte[] {8, 1, 18, 1, 'm'}, info.toByteArray());
        assertEquals(info, ErrorInfo.getDefaultInstance().getParserForType().parseFrom(info.toByteArray()));
    }

    @Test
    public void typedValueKeepsTypeCustomTypeAndValue() throws Exception {
        TypedValue value = TypedValue.newBuilder().setType(FieldType.FIELD_TYPE_STRING)
                .setCustomType(CustomType.CUSTOM_TYPE_JSON).setValue("v").build();
        TypedValue parsed = TypedValue.getDefaultInstance().getParserForType().parseFrom(value.toByteArray());
        assertEquals(FieldType.FIELD_TYPE_STRING, parsed.getType());
        assertEquals(value, parsed);
        // The parser maps a type value outside the enum's constants to UNRECOGNIZED instead of
        // throwing.
        assertEquals(FieldType.UNRECOGNIZED, TypedValue.getDefaultInstance().getParserForType().parseFrom(new byte[] {8, 99}).getType());
    }

    @Test
    public void errorTextIsWrittenAndParsedBack() throws Exception {
        ErrorTextMessage message = ErrorTextMessage.newBuilder().setErrorText("timeout").build();
        assertEquals("timeout", ErrorTextMessage.getDefaultInstance().getParserForType().parseFrom(message.toByteArray()).getErrorText());
    }

    @Test
    public void adTrackingSettingsAreWrittenAndParsedBack() throws Exception {
        AdTrackingSettings settings = new AdTrackingSettings.AdTrackingSettingsBuilder().setLimitAdTracking(true).build();
        AdTrackingSettings parsed = AdTrackingSettings.getDefaultInstance().getParserForType().parseFrom(settings.toByteArray());
        assertTrue(parsed.getLimitAdTracking());
        // idfaEnabled is never set, so it reads back as false.
        assertEquals(false, parsed.getIdfaEnabled());
    }

    @Test
    public void versionedPayloadIsParsed() throws Exception {
        // Starts from fixed bytes instead of a builder; the content comes back as a ByteString,
        // read here as UTF-8.
        VersionedPayload payload = VersionedPayload.getDefaultInstance().getParserForType().parseFrom(new byte[] {8, 7, 18, 1, 'A'});
        assertEquals(7, payload.getVersion());
        assertEquals("A", payload.getContent().toStringUtf8());
    }
}
