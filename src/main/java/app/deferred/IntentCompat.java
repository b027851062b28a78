/*
 * Static wrappers around the class-typed Intent and Parcel readers and back-callback registration.
 * These platform overloads exist only on API level 33 and above, so callers must check the SDK
 * level first.
 */
package app.deferred;

import android.content.Intent;
import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.telrofen.welcome_sdk.ui.id_info.IdInfoModel;

import io.primer.android.data.settings.internal.PrimerIntent;

import java.io.Serializable;

public final class IntentCompat {
    public static Serializable getSerializableError(final Intent intent) {
        // Returns null when the "ERROR" extra is absent or its value is not an Exception.
        return intent.getSerializableExtra("ERROR", Exception.class);
    }

    public static Object getIdInfoModel(final Intent intent) {
        return intent.getParcelableExtra("argIdInfoModel", IdInfoModel.class);
    }

    public static Object readPrimerIntent(final Parcel parcel, final ClassLoader loader) {
        return parcel.readParcelable(loader, PrimerIntent.class);
    }

    public static void registerBackCallback(final OnBackInvokedDispatcher dispatcher, final OnBackInvokedCallback callback) {
        // A priority above the default of 0 places this callback ahead of callbacks registered at
        // default priority.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
