/*
 * Maps each field kind to its protobuf wire number. UNRECOGNIZED stands for a number that has no
 * constant here.
 */
package app.ads2;

import com.google.protobuf.Internal;

public enum FieldType implements Internal.EnumLite {
    FIELD_TYPE_UNSPECIFIED(0),
    FIELD_TYPE_STRING(1),
    FIELD_TYPE_NUMBER(2),
    FIELD_TYPE_BOOLEAN(3),
    FIELD_TYPE_CUSTOM(4),
    UNRECOGNIZED(-1);

    public final int number;

    FieldType(int number) {
        this.number = number;
    }

    /** The constant for a wire number, or null for a number this build does not know. */
    public static FieldType forNumber(int number) {
        for (FieldType type : values()) {
            // UNRECOGNIZED is skipped, so forNumber(-1) returns null rather than UNRECOGNIZED.
            if (type.number == number && type != UNRECOGNIZED) {
                return type;
            }
        }
        return null;
    }

    @Override
    public int getNumber() {
        // UNRECOGNIZED has no real number, so its -1 is never returned.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
