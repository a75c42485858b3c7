/*
 * Fills the signals Bundle as device, then battery, then the two battery values. Each nested
 * bundle is fetched through BundleUtils and written back under its key.
 */
package ads4;

import android.os.Bundle;

// Writes the charging state and battery level under device.battery.
public final class DeviceBatterySignalsWriter implements SignalWriter {

    public final double batteryLevel;
    public final boolean charging;

    public DeviceBatterySignalsWriter(double batteryLevel, boolean charging) {
        this.batteryLevel = batteryLevel;
        this.charging = charging;
    }

    @Override
    public final void fillSignals(Object target) {
        Bundle bundle = (Bundle) target;
        Bundle device = BundleUtils.getOrCreateBundle(bundle, "device");
        // Putting the bundle back under "device" attaches it to the parent even when
        // getOrCreateBundle returned one not yet stored there. The same holds for "battery" below.
        bundle.putBundle("device", device);
        Bundle battery = BundleUtils.getOrCreateBundle(device, "battery");
        device.putBundle("battery", battery);
        // Both values overwrite any earlier ones under these keys.
        battery.putBoolean("is_charging", this.charging);
        battery.putDouble("battery_level", this.batteryLevel);
    }
}
