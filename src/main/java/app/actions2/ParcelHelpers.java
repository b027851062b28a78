/*
 * Reads typed values back out of Android containers: the Throwable stored under "ERROR" in a
 * Bundle, and a TextTheme parcelable from a Parcel.
 */
package app.actions2;

import android.os.Bundle;
import android.os.Parcel;

import io.primer.android.ui.settings.TextTheme;

import java.io.Serializable;

public final class ParcelHelpers {
    public static Serializable getSerializableError(Bundle error) {
        return error.getSerializable("ERROR", Throwable.class);
    }

    public static Object readTextTheme(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, TextTheme.class);
    }
}
