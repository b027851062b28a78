/*
 * Static helpers that read a HostedWebModuleResult from a Bundle under a fixed key and a
 * PrimerTheme from a Parcel.
 */
package app.compat2;

import android.os.Bundle;
import android.os.Parcel;

import com.ixsafen.hosted.web.module.model.HostedWebModuleResult;

import io.primer.android.ui.settings.PrimerTheme;

public final class PrimerThemeCompat {
    public static Object readWebViewResult(Bundle primerParcel) {
        // Null when the key is missing or mistyped.
        return primerParcel.getParcelable("web_view_result_key", HostedWebModuleResult.class);
    }

    public static Object readPrimerTheme(Parcel primerParcel, ClassLoader loader) {
        return primerParcel.readParcelable(loader, PrimerTheme.class);
    }
}
