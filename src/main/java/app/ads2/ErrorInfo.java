package app.ads2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ErrorInfo extends
        GeneratedMessageLite<ErrorInfo, ErrorInfo.ErrorInfoBuilder> implements
        MessageLiteOrBuilder {
    public static final ErrorInfo DEFAULT_INSTANCE;
    public static volatile Parser<ErrorInfo> PARSER;
    public int errorType_;
    public String message_ = "";

    public static ErrorInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setErrorType(ErrorType value) {
        errorType_ = value.getNumber();
    }

    public final void setMessage(String value) {
        value.getClass();
        message_ = value;
    }

    public static ErrorInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class ErrorInfoBuilder extends
            GeneratedMessageLite.Builder<ErrorInfo, ErrorInfoBuilder> implements
            MessageLiteOrBuilder {
        public ErrorInfoBuilder() {
            super(ErrorInfo.getDefaultInstance());
        }
        public ErrorInfoBuilder setErrorType(ErrorType value) {
            copyOnWrite();
            instance.setErrorType(value);
            return this;
        }
        public ErrorInfoBuilder setMessage(String value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }

    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ErrorInfo();
            }
            case NEW_BUILDER: {
                return new ErrorInfoBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "errorType_",
                    "message_",
                };
                String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ErrorInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorInfo.class) {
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
        DEFAULT_INSTANCE = new ErrorInfo();
        GeneratedMessageLite.registerDefaultInstance(
                ErrorInfo.class, DEFAULT_INSTANCE);
    }

}
