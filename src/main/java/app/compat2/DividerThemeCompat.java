/*
 * Reads a DividerTheme from a Parcel through the class-typed readParcelable, returning it as a
 * plain Object.
 */
package app.compat2;

import android.os.Parcel;

import io.primer.android.ui.settings.DividerTheme;

public final class DividerThemeCompat {
    public static Object readDividerTheme(Parcel dividerParcel, ClassLoader loader) {
        return dividerParcel.readParcelable(loader, DividerTheme.class);
    }
}
