package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import com.google.protobuf.ByteString;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.WireFormat;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class UniversalRequestMessage extends GeneratedMessageLite<UniversalRequestMessage, UniversalRequestMessage.Builder> implements MessageLiteOrBuilder {
    public MapFieldLite<String, ByteString> universalRequestMap_;

    public UniversalRequestMessage() {
        universalRequestMap_ = MapFieldLite.emptyMapField();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UniversalRequestMessage, Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(UniversalRequestMessage.getDefaultInstance());
        }

        public Builder putUniversalRequestMap(String key, ByteString value) {
            Objects.requireNonNull(key);
            Objects.requireNonNull(value);
            copyOnWrite();
            getMutableUniversalRequestMapOf(instance).put(key, value);
            return this;
        }

        public Builder removeUniversalRequestMap(String key) {
            Objects.requireNonNull(key);
            copyOnWrite();
            getMutableUniversalRequestMapOf(instance).remove(key);
            return this;
        }

    }

    public static UniversalRequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Map<String, ByteString> getMutableUniversalRequestMapOf(UniversalRequestMessage message) {
        return message.getMutableUniversalRequestMap();
    }

    public static final class MapEntryDefaults {

        public static final MapEntryLite<String, ByteString> mapEntryMetadata =
                MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
    }

    @Override
    public final Object dynamicMethod(
            final MethodToInvoke method, final Object arg0, final Object arg1) {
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
                final String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UniversalRequestMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (UniversalRequestMessage.class) {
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

    public final Map<String, ByteString>
    getUniversalRequestMap() {
        return Collections.unmodifiableMap(universalRequestMap_);
    }

    public ByteString getUniversalRequestOrThrow(String key) {
        Objects.requireNonNull(key);
        Map<String, ByteString> map = getInternalUniversalRequestMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static final UniversalRequestMessage DEFAULT_INSTANCE;

    static {
        UniversalRequestMessage defaultInstance = new UniversalRequestMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UniversalRequestMessage.class, defaultInstance);
    }

    public static UniversalRequestMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UniversalRequestMessage parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static volatile Parser<UniversalRequestMessage> PARSER;

    // Copies the map on first write so the shared empty map stays untouched
    public final MapFieldLite<String, ByteString>
    getMutableUniversalRequestMap() {
        if (!universalRequestMap_.isMutable()) {
            universalRequestMap_ = universalRequestMap_.mutableCopy();
        }
        return universalRequestMap_;
    }

    public final MapFieldLite<String, ByteString>
    getInternalUniversalRequestMap() {
        return universalRequestMap_;
    }
}
