/*
 * Static helpers that read an InputTheme from a Parcel and register a back-navigation callback on
 * a dispatcher.
 */
package app.compat2;

import android.os.Parcel;
import android.window.OnBackInvokedDispatcher;

import activity.BackCallback;

import io.primer.android.ui.settings.InputTheme;

public final class InputThemeCompat {
    public static Object readInputTheme(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, InputTheme.class);
    }


    public static void registerBackCallback(OnBackInvokedDispatcher inputTheme, BackCallback i) {
        // PRIORITY_OVERLAY puts this callback ahead of default-priority ones.
        inputTheme.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, i);
    }
}
