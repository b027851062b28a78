package view.compat;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarSpotShadowHelper {
    public static void disableSpotShadow(BottomAppBar appBar) {
        // Color 0 is fully transparent, so no spot shadow is drawn.
        appBar.setOutlineSpotShadowColor(0);
    }
}
