/*
 * Static wrappers over Android APIs that build an empty package-query flag set, construct a
 * BoringLayout with fixed line spacing, and read PrimerCardFormUIOptions from a Parcel with the
 * class-typed readParcelable.
 */
package app.compat2;

import android.content.pm.PackageManager;
import android.os.Parcel;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import io.primer.android.ui.settings.PrimerCardFormUIOptions;

public final class CardFormCompat {
    public static PackageManager.ResolveInfoFlags resolveInfoFlagsNone() {
        // Flag value 0 requests no extra resolve options.
        return PackageManager.ResolveInfoFlags.of(0);
    }
    public static BoringLayout newBoringLayout(
            CharSequence text, TextPaint paint, int width, Layout.Alignment alignment,
            BoringLayout.Metrics metrics,
            boolean includePadding, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, boolean fallbackLineSpacing
    ) {
        // Spacing multiplier 1.0 and extra spacing 0.0 keep the line height exactly as the font
        // metrics give it.
        return new BoringLayout(
                text, paint, width, alignment, 1.0f, 0.0f, metrics,
                includePadding, ellipsize, ellipsizedWidth, fallbackLineSpacing
        );
    }

    public static Object readCardFormOptions(Parcel buttonParcel, ClassLoader loader) {
        return buttonParcel.readParcelable(loader, PrimerCardFormUIOptions.class);
    }
}
