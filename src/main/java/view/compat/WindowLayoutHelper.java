/*
 * Two unrelated static helpers. One lets a window's content extend into display cutouts on the
 * short edges. The other only casts its argument to ImageDecoder.Source, so an object of any other
 * type throws ClassCastException.
 */
package view.compat;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public final class WindowLayoutHelper {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams) {
        // Lets content extend into cutouts on the short edges.
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void castImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}
