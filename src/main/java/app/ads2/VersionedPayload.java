package app.ads2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VersionedPayload extends GeneratedMessageLite<VersionedPayload, VersionedPayload.VersionedPayloadBuilder> implements MessageLiteOrBuilder {
    public static volatile Parser<VersionedPayload> PARSER;
    public static final VersionedPayload DEFAULT_INSTANCE;
    public int version_;
    public ByteString content_ = ByteString.EMPTY;

    public static final class VersionedPayloadBuilder extends GeneratedMessageLite.Builder<VersionedPayload, VersionedPayloadBuilder> implements MessageLiteOrBuilder {
        public VersionedPayloadBuilder() {
            super(VersionedPayload.defaultInstance());
        }
    }

    static {
        VersionedPayload versionedPayload = new VersionedPayload();
        DEFAULT_INSTANCE = versionedPayload;
        GeneratedMessageLite.registerDefaultInstance(VersionedPayload.class, versionedPayload);
    }

    /** Default instance the builder starts from. */
    public static VersionedPayload defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionedPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** Answers the message runtime's requests for instances, builders, schema and parser. */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedPayload();
            case NEW_BUILDER:
                return new VersionedPayloadBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"version_", "content_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\n", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<VersionedPayload> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedPayload.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ByteString getContent() {
        return this.content_;
    }

    public int getVersion() {
        return this.version_;
    }
}
