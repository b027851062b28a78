/*
 * Paints a fixed color into a ColorDrawable that it stores in the superclass state b. The
 * constructor sets the color once and attaches the drawable as the background of the state's
 * holder view when one exists. Later color hints through a(int) go through the same steps only
 * when not locked.
 */
package ui.insets;

import android.graphics.drawable.ColorDrawable;

import androidx.core.view.insets.a_2;
import androidx.core.view.insets.c_2;

public final class ColorInsetsCallback extends a_2 {
    /**
     * The color stays 0 when the object is constructed with 0, and in that case the drawable keeps
     * its default color and is never stored in the state.
     */
    public int color = 0;
    public final ColorDrawable background = new ColorDrawable();
    // Always set, so color hints passed to a(int) are ignored.
    public final boolean locked;

    public ColorInsetsCallback(int insetsMask, int initialColor) {
        super(insetsMask);
        locked = true;
        // A zero initial color skips all of the setup below.
        if (initialColor != 0) {
            color = initialColor;
            background.setColor(initialColor);
            a_2.a_3 state = b;
            state.e = background;
            c_2 holder = state.i;
            // With no holder, only the state keeps the drawable, and the view background is set
            // only when a holder is present.
            if (holder != null) {
                holder.b.setBackground(background);
            }
        }
    }

    @Override
    public void a(int newColor) {
        // The color comparison skips the update when the same color is passed again.
        if (!locked && color != newColor) {
            color = newColor;
            background.setColor(newColor);
            a_2.a_3 state = b;
            state.e = background;
            c_2 holder = state.i;
            if (holder != null) {
                holder.b.setBackground(background);
            }
        }
    }
}
