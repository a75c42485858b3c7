/*
 * Each constant is created once, when the class loads, and is shared by every reader.
 */
package ads4;

/**
 * The flags the signal writers and listeners read, with their default values.
 */
public final class AdFlags {
    /**
     * Each default is boxed by its literal: Integer here and for the timeout, Boolean for the
     * enabled switches. A reader must cast to the matching type.
     */
    public static final AdFlag APP_OPEN_VERSION_MIN_CLIENT_JAR = new AdFlag("gads:app_open_version_min_client_jar", 0);
    public static final AdFlag APP_SWITCHED_SIGNAL_ENABLED = new AdFlag("gads:app_switched_signal:enabled", true);
    public static final AdFlag SIGNAL_FETCH_ENABLED = new AdFlag("gads:signal_fetch:enabled", true);
    public static final AdFlag SIGNAL_FETCH_TIMEOUT = new AdFlag("gads:signal_fetch:timeout_ms", 1000);
    public static final AdFlag SIGNAL_LATENCY_REPORTING_ENABLED = new AdFlag("gads:signal_latency_reporting:enabled", true);
    public static final AdFlag OMID_NATIVE_DISPLAY_ERROR_REPORTING_ENABLED = new AdFlag("gads:omid_native_display_error_reporting:enabled", true);
}
