package app.ads2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TypedValue extends
        GeneratedMessageLite<TypedValue, TypedValue.TypedValueBuilder> implements
        MessageLiteOrBuilder {
    public int bitField0_;
    public int type_;
    public int customType_;
    public String value_ = "";
    public static final TypedValue DEFAULT_INSTANCE;
    public static volatile Parser<TypedValue> PARSER;

    /**
     * Returns the field type, or {@code UNRECOGNIZED} if the stored number is unknown.
     */
    public FieldType getType() {
        FieldType result = FieldType.forNumber(type_);
        return result == null ? FieldType.UNRECOGNIZED : result;
    }

    public static TypedValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setValue(String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        value_ = value;
    }

    public final void setTypeValue(FieldType value) {
        type_ = value.getNumber();
    }

    public final void setCustomType(CustomType value) {
        customType_ = value.getNumber();
    }

    public static TypedValueBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class TypedValueBuilder extends
            GeneratedMessageLite.Builder<TypedValue, TypedValueBuilder> implements
            MessageLiteOrBuilder {
        public TypedValueBuilder() {
            super(TypedValue.getDefaultInstance());
        }
        /**
         * Returns the field type of the message being built.
         */
        public FieldType getType() {
            return instance.getType();
        }
        public TypedValueBuilder setValue(String value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
        }
        public TypedValueBuilder setType(FieldType value) {
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }
        public TypedValueBuilder setCustomType(CustomType value) {
            copyOnWrite();
            instance.setCustomType(value);
            return this;
        }

    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TypedValue();
            }
            case NEW_BUILDER: {
                return new TypedValueBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "bitField0_",
                    "type_",
                    "customType_",
                    "value_",
                };
                String info = "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\f\u0003\u1208\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<TypedValue> parser = PARSER;
                if (parser == null) {
                    synchronized (TypedValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    static {
        DEFAULT_INSTANCE = new TypedValue();
        GeneratedMessageLite.registerDefaultInstance(
                TypedValue.class, DEFAULT_INSTANCE);
    }

}
