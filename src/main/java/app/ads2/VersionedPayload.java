package app.ads2;

public final class VersionedPayload extends w8.y_2<VersionedPayload, VersionedPayload.VersionedPayloadBuilder> implements w8.s0_2 {
    public static volatile w8.z0_2<VersionedPayload> PARSER;
    public static final VersionedPayload DEFAULT_INSTANCE;
    public int version_;
    public w8.h_2 content_ = w8.h_2.b;

    public static final class VersionedPayloadBuilder extends w8.y_2.a_2<VersionedPayload, VersionedPayloadBuilder> implements w8.s0_2 {
        public VersionedPayloadBuilder() {
            super(VersionedPayload.defaultInstance());
        }
    }

    static {
        VersionedPayload versionedPayload = new VersionedPayload();
        DEFAULT_INSTANCE = versionedPayload;
        w8.y_2.X(VersionedPayload.class, versionedPayload);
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
    public final Object A(w8.y_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedPayload();
            case NEW_BUILDER:
                return new VersionedPayloadBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"version_", "content_"};
                return w8.y_2.O(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                w8.z0_2<VersionedPayload> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedPayload.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new w8.y_2.b_2<>(DEFAULT_INSTANCE);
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

    public w8.h_2 getContent() {
        return this.content_;
    }

    public int getVersion() {
        return this.version_;
    }
}
