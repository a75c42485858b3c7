package app.ads2;

public final class AdTrackingSettings extends w8.y_2<AdTrackingSettings, AdTrackingSettings.AdTrackingSettingsBuilder> implements w8.s0_2 {
    public static volatile w8.z0_2<AdTrackingSettings> PARSER;
    public static final AdTrackingSettings DEFAULT_INSTANCE;
    public boolean idfa_;
    public boolean limitAdTracking_;

    public static final class AdTrackingSettingsBuilder extends w8.y_2.a_2<AdTrackingSettings, AdTrackingSettingsBuilder> implements w8.s0_2 {
        public AdTrackingSettingsBuilder() {
            super(AdTrackingSettings.defaultInstance());
        }

        public boolean getIdfaEnabled() {
            return this.b.getIdfaEnabled();
        }

        public boolean getLimitAdTracking() {
            return this.b.getLimitAdTracking();
        }

        public AdTrackingSettingsBuilder setIdfaEnabled(boolean value) {
            r();
            AdTrackingSettings.assignIdfaEnabled(this.b, value);
            return this;
        }

        public AdTrackingSettingsBuilder setLimitAdTracking(boolean value) {
            r();
            AdTrackingSettings.assignLimitAdTracking(this.b, value);
            return this;
        }
    }

    static {
        AdTrackingSettings adTrackingSettings = new AdTrackingSettings();
        DEFAULT_INSTANCE = adTrackingSettings;
        w8.y_2.X(AdTrackingSettings.class, adTrackingSettings);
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
    public final Object A(w8.y_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdTrackingSettings();
            case NEW_BUILDER:
                return new AdTrackingSettingsBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"idfa_", ""};
                return w8.y_2.O(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                w8.z0_2<AdTrackingSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (AdTrackingSettings.class) {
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

    public boolean getIdfaEnabled() {
        return this.idfa_;
    }

    public boolean getLimitAdTracking() {
        return this.limitAdTracking_;
    }
}
