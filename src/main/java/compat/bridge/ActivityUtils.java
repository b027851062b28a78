/*
 * Thin static helpers over Android's class-typed Parcel and PackageManager calls. One reads a
 * PrimerGooglePayOptions from a parcel, and the other looks up an activity only to learn whether
 * it exists.
 */
package compat.bridge;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Parcel;

import io.primer.android.data.settings.PrimerGooglePayOptions;

public final class ActivityUtils {
    public static Object readGooglePayOptions(Parcel parcel, ClassLoader classLoader) {
        // The class loader is used to instantiate the parcelable, and the read must match the
        // position at which the parcel was written.
        return parcel.readParcelable(classLoader, PrimerGooglePayOptions.class);
    }

    public static void queryActivityInfo(
            PackageManager packageManager, ComponentName componentName, PackageManager.ComponentInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        // The returned ActivityInfo is discarded, so the call serves only as an existence check:
        // an unknown component reaches the caller as NameNotFoundException.
        packageManager.getActivityInfo(componentName, flags);
    }
}
