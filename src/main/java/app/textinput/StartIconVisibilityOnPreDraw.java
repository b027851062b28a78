/*
 * Pre-draw listener that makes a TextInputLayout's start icon visible when one is set but hidden.
 */
package app.textinput;

import android.view.ViewTreeObserver;

import com.google.android.material.textfield.TextInputLayout;

public final class StartIconVisibilityOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final TextInputLayout textInputLayout;

    public StartIconVisibilityOnPreDraw(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final boolean onPreDraw() {
        TextInputLayout textInputLayout = this.textInputLayout;
        // Returning true lets drawing go ahead; returning false after showing the icon cancels
        // this frame, so the next pass draws the icon.
        if (textInputLayout.getStartIconDrawable() == null || textInputLayout.isStartIconVisible()) {
            return true;
        }
        textInputLayout.setStartIconVisible(true);
        return false;
    }
}
