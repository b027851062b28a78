/*
 * Static helpers that read a module-info Parcelable from a Bundle and a SearchInputTheme from a
 * Parcel, plus a check that a package is present.
 */
package app.compat2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;

import com.ixsafen.hosted.web.module.model.HostedWebModuleModuleInfo;

import io.primer.android.ui.settings.SearchInputTheme;

public final class ModuleParcelCompat {
    public static Object readModuleInfo(Bundle moduleParcel) {
        // Null if the key is missing or holds another type.
        return moduleParcel.getParcelable("module_info", HostedWebModuleModuleInfo.class);
    }

    public static Object readSearchInputTheme(Parcel moduleParcel, ClassLoader loader) {
        return moduleParcel.readParcelable(loader, SearchInputTheme.class);
    }


    public static void requirePackageInfo(PackageManager moduleParcel, String packageToFind, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        // The PackageInfo is discarded; only the NameNotFoundException thrown for an unknown
        // package matters.
        moduleParcel.getPackageInfo(packageToFind, flags);

    }
}
