package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import w8.h_2;
import w8.k0_2;
import w8.l0_2;
import w8.s0_2;
import w8.u1_2;
import w8.y_2;
import w8.z0_2;

public final class UniversalRequestMessage extends y_2<UniversalRequestMessage, UniversalRequestMessage.Builder> implements s0_2 {
    public l0_2<String, h_2> universalRequestMap_;

    public UniversalRequestMessage() {
        universalRequestMap_ = l0_2.e();
    }

    public static final class Builder extends y_2.a_2<UniversalRequestMessage, Builder> implements s0_2 {

        public Builder() {
            super(UniversalRequestMessage.getDefaultInstance());
        }

        public Builder putUniversalRequestMap(String key, h_2 value) {
            Objects.requireNonNull(key);
            Objects.requireNonNull(value);
            r();
            getMutableUniversalRequestMapOf(b).put(key, value);
            return this;
        }

        public Builder removeUniversalRequestMap(String key) {
            Objects.requireNonNull(key);
            r();
            getMutableUniversalRequestMapOf(b).remove(key);
            return this;
        }

    }

    public static UniversalRequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Map<String, h_2> getMutableUniversalRequestMapOf(UniversalRequestMessage message) {
        return message.getUniversalRequestMap();
    }

    public static final class MapEntryDefaults {

        public static final k0_2<String, h_2> mapEntryMetadata =
                k0_2.d(u1_2.b_2.STRING, "", u1_2.b_2.BYTES, h_2.b);
    }

    @Override
    public final Object A(
            final y_2.f_2 method, final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UniversalRequestMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects = new Object[]{
                        "universalRequestMap_",
                        MapEntryDefaults.mapEntryMetadata,
                };
                final String info = "";
                return y_2.O(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                z0_2<UniversalRequestMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (UniversalRequestMessage.class) {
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

    public final Map<String, h_2>
    getUniversalRequestMap() {
        return getMutableUniversalRequestMap();
    }

    public h_2 getUniversalRequestOrThrow(String key) {
        Objects.requireNonNull(key);
        Map<String, h_2> map = getInternalUniversalRequestMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static final UniversalRequestMessage DEFAULT_INSTANCE;

    static {
        UniversalRequestMessage defaultInstance = new UniversalRequestMessage();
        DEFAULT_INSTANCE = defaultInstance;
        y_2.X(
                UniversalRequestMessage.class, defaultInstance);
    }

    public static UniversalRequestMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UniversalRequestMessage parseFrom(InputStream input)
            throws IOException {
        return y_2.Q(DEFAULT_INSTANCE, input);
    }

    public static volatile z0_2<UniversalRequestMessage> PARSER;

    // Copies the map on first write so the shared empty map stays untouched
    public final l0_2<String, h_2>
    getMutableUniversalRequestMap() {
        if (!universalRequestMap_.i()) {
            universalRequestMap_ = universalRequestMap_.m();
        }
        return universalRequestMap_;
    }

    public final l0_2<String, h_2>
    getInternalUniversalRequestMap() {
        return universalRequestMap_;
    }
}
