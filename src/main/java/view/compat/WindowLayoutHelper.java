package view.compat;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public final class WindowLayoutHelper {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams) {
        // Value 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets content extend into
        // cutouts on the short edges.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void castImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}
