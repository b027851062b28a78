package app.camera.quirks;

import J.B0_2;
import J.D0_2;

import Lj.c_2;

/**
 * Holds the current device quirks. The field stays null until the consumer first assigns it.
 */
public final class DeviceQuirksHolder {
    public static volatile D0_2 quirks;

    static {
        // Registers the consumer that (re)loads the quirks from the quirk settings.
        B0_2.c.a(c_2.w(), new DeviceQuirksConsumer());
    }
}
