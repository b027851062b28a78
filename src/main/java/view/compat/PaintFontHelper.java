/*
 * Passes null to a Paint's setFontVariationSettings, clearing its font variation settings.
 */
package view.compat;

import android.graphics.Paint;

public final class PaintFontHelper {
    public static void clearFontVariation(Paint paint) {
        paint.setFontVariationSettings(null);
    }
}
