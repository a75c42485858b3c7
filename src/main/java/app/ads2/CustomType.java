/*
 * Maps each constant to its fixed protobuf wire number, with 0 for the unspecified value.
 */
package app.ads2;

import com.google.protobuf.Internal;

public enum CustomType implements Internal.EnumLite {
    CUSTOM_TYPE_UNSPECIFIED(0),
    CUSTOM_TYPE_JSON(1);

    public final int number;

    CustomType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
