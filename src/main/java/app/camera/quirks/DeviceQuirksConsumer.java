/*
 * Decides from Build.BRAND, Build.DEVICE and Build.VERSION.SDK_INT which camera extension quirks
 * apply to the running device, then publishes them. accept works out a default flag for each quirk
 * class. It passes that class and flag to quirkSettings.a, and adds a new instance of the quirk
 * only when that call returns true. The finished list is wrapped in a D0_2 and written to the
 * volatile static DeviceQuirksHolder.quirks. That field is replaced as a whole on each call, never
 * updated in place.
 */
package app.camera.quirks;

import C.d0_2;

import J.A0_2;
import J.D0_2;
import J.z0_2;

import android.os.Build;

import androidx.camera.extensions.internal.compat.quirk.AvoidCaptureProcessProgressAvailabilityCheckQuirk;
import androidx.camera.extensions.internal.compat.quirk.AvoidPostviewAvailabilityCheckQuirk;
import androidx.camera.extensions.internal.compat.quirk.CaptureOutputSurfaceOccupiedQuirk;
import androidx.camera.extensions.internal.compat.quirk.CrashWhenOnDisableTooSoon;
import androidx.camera.extensions.internal.compat.quirk.EnsurePostviewFormatEquivalenceQuirk;
import androidx.camera.extensions.internal.compat.quirk.ExtensionDisabledQuirk;
import androidx.camera.extensions.internal.compat.quirk.GetAvailableKeysNeedsOnInit;
import androidx.core.util.Consumer;

import java.util.ArrayList;

/** Builds the list of device quirks that the given settings enable. */
public final class DeviceQuirksConsumer implements Consumer<A0_2> {
    @Override
    public final void accept(A0_2 quirkSettings) {
        var list = new ArrayList<z0_2>();
        var brand = Build.BRAND;
        // Both flags start true and are cleared only when the device does not match. The empty
        // branches are the matching cases, which leave the flag true.
        boolean avoidCaptureProcessProgressCheck = true;
        boolean extensionDisabled = true;
        // extensionDisabled stays true for Google redfin, every Motorola, every Realme and Samsung
        // a52sxq. For example, a Samsung device other than a52sxq falls through to the final else
        // and gets false. All comparisons ignore case.
        if ("google".equalsIgnoreCase(brand) && "redfin".equalsIgnoreCase(Build.DEVICE)) {
        } else {
            if ("motorola".equalsIgnoreCase(brand)) {
            } else if ("realme".equalsIgnoreCase(brand)) {
            } else {
                if ("samsung".equalsIgnoreCase(brand) && "a52sxq".equalsIgnoreCase(Build.DEVICE)) {
                } else {
                    extensionDisabled = false;
                }
            }
        }
        if (quirkSettings.a(ExtensionDisabledQuirk.class, extensionDisabled)) {
            list.add(new ExtensionDisabledQuirk());
        }
        // Both Samsung checks look at the brand alone, so every Samsung device defaults to these
        // two quirks. That includes a52sxq, which also defaults to ExtensionDisabledQuirk.
        if (quirkSettings.a(CrashWhenOnDisableTooSoon.class, brand.equalsIgnoreCase("SAMSUNG"))) {
            list.add(new CrashWhenOnDisableTooSoon());
        }
        if (quirkSettings.a(GetAvailableKeysNeedsOnInit.class, brand.equalsIgnoreCase("SAMSUNG"))) {
            list.add(new GetAvailableKeysNeedsOnInit());
        }
        if (quirkSettings.a(CaptureOutputSurfaceOccupiedQuirk.class, brand.equalsIgnoreCase("Xiaomi"))) {
            list.add(new CaptureOutputSurfaceOccupiedQuirk());
        }

        // Depends only on the platform level: SDK 34 defaults to true, while 33 or 35 default to
        // false.
        if (quirkSettings.a(EnsurePostviewFormatEquivalenceQuirk.class, Build.VERSION.SDK_INT == 34)) {
            list.add(new EnsurePostviewFormatEquivalenceQuirk());
        }

        AvoidPostviewAvailabilityCheckQuirk.Companion.getClass();
        if (quirkSettings.a(AvoidPostviewAvailabilityCheckQuirk.class,
                "Xiaomi".equalsIgnoreCase(brand) && "dada".equalsIgnoreCase(Build.DEVICE))) {
            list.add(new AvoidPostviewAvailabilityCheckQuirk());
        }
        AvoidCaptureProcessProgressAvailabilityCheckQuirk.Companion.getClass();
        // This is the postview condition above written as its negation, so the flag stays true
        // only for brand Xiaomi with device dada.
        if (!"Xiaomi".equalsIgnoreCase(brand) || !"dada".equalsIgnoreCase(Build.DEVICE)) {
            avoidCaptureProcessProgressCheck = false;
        }
        if (quirkSettings.a(AvoidCaptureProcessProgressAvailabilityCheckQuirk.class, avoidCaptureProcessProgressCheck)) {
            list.add(new AvoidCaptureProcessProgressAvailabilityCheckQuirk());
        }

        // Assigned only after every check has run, so the holder never points at a partly filled
        // list.
        DeviceQuirksHolder.quirks = new D0_2(list);
        D0_2.d(DeviceQuirksHolder.quirks);
        d0_2.a("DeviceQuirks");
    }
}
