package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import w8.h_2;
import w8.s0_2;
import w8.y_2;
import w8.z0_2;

public final class DataMessage extends y_2<DataMessage, DataMessage.Builder> implements s0_2 {
    public h_2 data_;

    public DataMessage() {
        this.data_ = h_2.b;
    }

    public static final DataMessage DEFAULT_INSTANCE;
    public static volatile z0_2<DataMessage> PARSER;

    public static DataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setData(h_2 data) {
        Objects.requireNonNull(data);
        data_ = data;
    }

    public static final class Builder extends y_2.a_2<DataMessage, Builder> implements s0_2 {

        public Builder() {
            super(DataMessage.getDefaultInstance());
        }

        public Builder setData(h_2 data) {
            r();
            DataMessage.setDataOf(b, data);
            return this;
        }
    }

    public static void setDataOf(final DataMessage instance, final h_2 value) {
        instance.setData(value);
    }

    @Override
    public final Object A(
            final y_2.f_2 method, final Object arg0, final Object arg1) {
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
                final String info = "";
                return y_2.O(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                z0_2<DataMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (DataMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new y_2.b_2<>(DEFAULT_INSTANCE);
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

    public h_2 getData() {
        return data_;
    }

    static {
        DataMessage defaultInstance = new DataMessage();
        DEFAULT_INSTANCE = defaultInstance;
        y_2.X(
                DataMessage.class, defaultInstance);
    }

    public static DataMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.x();
    }

    public static DataMessage parseFrom(InputStream input)
            throws IOException {
        return y_2.Q(DEFAULT_INSTANCE, input);
    }
}
