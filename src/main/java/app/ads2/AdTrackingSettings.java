package app.ads2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AdTrackingSettings extends GeneratedMessageLite<AdTrackingSettings, AdTrackingSettings.AdTrackingSettingsBuilder> implements MessageLiteOrBuilder {
    public static volatile Parser<AdTrackingSettings> PARSER;
    public static final AdTrackingSettings DEFAULT_INSTANCE;
    public boolean idfa_;
    public boolean limitAdTracking_;

    public static final class AdTrackingSettingsBuilder extends GeneratedMessageLite.Builder<AdTrackingSettings, AdTrackingSettingsBuilder> implements MessageLiteOrBuilder {
        public AdTrackingSettingsBuilder() {
            super(AdTrackingSettings.defaultInstance());
        }

        public boolean getIdfaEnabled() {
            return this.instance.getIdfaEnabled();
        }

        public boolean getLimitAdTracking() {
            return this.instance.getLimitAdTracking();
        }

        public AdTrackingSettingsBuilder setIdfaEnabled(boolean value) {
            copyOnWrite();
            AdTrackingSettings.assignIdfaEnabled(this.instance, value);
            return this;
        }

        public AdTrackingSettingsBuilder setLimitAdTracking(boolean value) {
            copyOnWrite();
            AdTrackingSettings.assignLimitAdTracking(this.instance, value);
            return this;
        }
    }

    static {
        AdTrackingSettings adTrackingSettings = new AdTrackingSettings();
        DEFAULT_INSTANCE = adTrackingSettings;
        GeneratedMessageLite.registerDefaultInstance(AdTrackingSettings.class, adTrackingSettings);
    }

    /** Default instance the builder starts from. */
    public static AdTrackingSettings defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void assignIdfaEnabled(AdTrackingSettings adTrackingSettings, boolean value) {
        adTrackingSettings.setIdfaEnabled(value);
    }

    public static void assignLimitAdTracking(AdTrackingSettings adTrackingSettings, boolean value) {
        adTrackingSettings.setLimitAdTracking(value);
    }

    public static AdTrackingSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setIdfaEnabled(boolean value) {
        this.idfa_ = value;
    }

    public final void setLimitAdTracking(boolean value) {
        this.limitAdTracking_ = value;
    }

    /** Answers the message runtime's requests for instances, builders, schema and parser. */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdTrackingSettings();
            case NEW_BUILDER:
                return new AdTrackingSettingsBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"idfa_", "limitAdTracking_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<AdTrackingSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (AdTrackingSettings.class) {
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

    public boolean getIdfaEnabled() {
        return this.idfa_;
    }

    public boolean getLimitAdTracking() {
        return this.limitAdTracking_;
    }
}
