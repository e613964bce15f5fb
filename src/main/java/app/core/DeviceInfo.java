/*
 * Reads the device's model and manufacturer from Build; isManufacturer compares the manufacturer
 * without regard to case.
 */
package app.core;

import android.os.Build;

/** What device this is. */
public final class DeviceInfo {
    public static final String NAME = Build.MODEL;

    private DeviceInfo() {}

    public static boolean isManufacturer(String manufacturer) {
        return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }
}
