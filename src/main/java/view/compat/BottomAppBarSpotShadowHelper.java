package view.compat;

import android.graphics.Color;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarSpotShadowHelper {
    public static void disableSpotShadow(BottomAppBar appBar) {
        // Fully transparent, so no spot shadow is drawn.
        appBar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }
}
