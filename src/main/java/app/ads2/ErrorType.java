/*
 * Maps each constant to its fixed protobuf wire number, with 0 for the unspecified value.
 */
package app.ads2;

import com.google.protobuf.Internal;

public enum ErrorType implements Internal.EnumLite {
    ERROR_TYPE_UNSPECIFIED(0),
    ERROR_TYPE_OTHER(1);

    public final int number;

    ErrorType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }
}
