/*
 * Static helpers for a BottomAppBar's appearance: one derives a Typeface at a chosen weight, and
 * one removes the ambient shadow colour.
 */
package view.compat;

import android.graphics.Color;
import android.graphics.Typeface;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarShadowHelper {
    public static Typeface createTypeface(Typeface base, int weight) {
        // The false argument requests an upright, non-italic face at the given weight.
        return Typeface.create(base, weight, false);
    }

    public static void disableAmbientShadow(BottomAppBar appBar) {
        // Fully transparent, so no ambient shadow is drawn.
        appBar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }
}
