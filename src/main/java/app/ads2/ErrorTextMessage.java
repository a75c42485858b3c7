package app.ads2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ErrorTextMessage extends
        GeneratedMessageLite<
                ErrorTextMessage,
                ErrorTextMessage.Builder>
        implements MessageLiteOrBuilder {

    public static final ErrorTextMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ErrorTextMessage();
        // register this message's default instance with the protobuf runtime
        GeneratedMessageLite.registerDefaultInstance(
                ErrorTextMessage.class,
                DEFAULT_INSTANCE);
    }

    public static ErrorTextMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static volatile Parser<ErrorTextMessage> parser;

    public String errorText = "";

    public static ErrorTextMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setErrorTextOf(ErrorTextMessage message, String errorText) {
        message.setErrorText(errorText);
    }

    public String getErrorText() {
        return errorText;
    }

    public final void setErrorText(
            String errorText
    ) {
        errorText.getClass();
        this.errorText = errorText;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ErrorTextMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "errorText",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<
                        ErrorTextMessage> parser = ErrorTextMessage.parser;
                if (parser == null) {
                    synchronized (ErrorTextMessage.class) {
                        // try again, maybe multiple threads attempt to create the parser "at once"
                        parser = ErrorTextMessage.parser;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            ErrorTextMessage.DEFAULT_INSTANCE
                                    );
                            ErrorTextMessage.parser = parser;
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

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ErrorTextMessage,
                    Builder>
            implements MessageLiteOrBuilder {

        public Builder() {
            super(
                    ErrorTextMessage.getDefaultInstance());
        }

        public Builder setErrorText(
                String errorText
        ) {
            copyOnWrite();
            ErrorTextMessage.setErrorTextOf(this.instance, errorText);
            return this;
        }
    }

}
