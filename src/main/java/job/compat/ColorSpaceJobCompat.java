/*
 * Two unrelated one-line platform calls: one fetches the sRGB color space, the other sets whether
 * a job needs the battery not to be low before it runs.
 */
package job.compat;

import android.app.job.JobInfo;
import android.graphics.ColorSpace;

public final class ColorSpaceJobCompat {

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void requireBatteryNotLow(final JobInfo.Builder builder, final boolean requires) {
        builder.setRequiresBatteryNotLow(requires);
    }
}
