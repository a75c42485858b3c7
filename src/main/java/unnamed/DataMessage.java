package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class DataMessage extends GeneratedMessageLite<DataMessage, DataMessage.Builder> implements MessageLiteOrBuilder {
    public ByteString data_;

    public DataMessage() {
        this.data_ = ByteString.EMPTY;
    }

    public static final DataMessage DEFAULT_INSTANCE;
    public static volatile Parser<DataMessage> PARSER;

    public static DataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setData(ByteString data) {
        Objects.requireNonNull(data);
        data_ = data;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DataMessage, Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(DataMessage.getDefaultInstance());
        }

        public Builder setData(ByteString data) {
            copyOnWrite();
            DataMessage.setDataOf(instance, data);
            return this;
        }
    }

    public static void setDataOf(final DataMessage instance, final ByteString value) {
        instance.setData(value);
    }

    @Override
    public final Object dynamicMethod(
            final MethodToInvoke method, final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DataMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects = new Object[]{
                        "data_",
                };
                final String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DataMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (DataMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public ByteString getData() {
        return data_;
    }

    static {
        DataMessage defaultInstance = new DataMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                DataMessage.class, defaultInstance);
    }

    public static DataMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DataMessage parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
