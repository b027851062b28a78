/*
 * Thin static wrappers over Android APIs: one asks BoringLayout whether text fits a single
 * unwrapped line, the other reads a ButtonTheme from a Parcel with the class-typed readParcelable.
 */
package app.compat2;

import android.os.Parcel;
import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import io.primer.android.ui.settings.ButtonTheme;

public final class ButtonThemeCompat {
    public static BoringLayout.Metrics measureBoring(CharSequence buttonParcel, TextPaint paint, TextDirectionHeuristic loader) {
        return BoringLayout.isBoring(buttonParcel, paint, loader, true, null);
    }

    public static Object readButtonTheme(Parcel buttonParcel, ClassLoader loader) {
        return buttonParcel.readParcelable(loader, ButtonTheme.class);
    }
}
