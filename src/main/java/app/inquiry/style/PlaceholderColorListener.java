/*
 * Switches the placeholder text color of a TextInputLayout on each layout change of the observed
 * view. It uses placeholderError while getError() returns non-blank text, and placeholderNormal
 * otherwise.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class PlaceholderColorListener implements View.OnLayoutChangeListener {
    public final TextInputLayout layout;
    public final ColorStateList placeholderError;
    public final ColorStateList placeholderNormal;

    public PlaceholderColorListener(TextInputLayout layout, ColorStateList placeholderError, ColorStateList placeholderNormal) {
        this.layout = layout;
        this.placeholderError = placeholderError;
        this.placeholderNormal = placeholderNormal;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        TextInputLayout textInputLayout = this.layout;
        // The error is read fresh on every pass, so the color follows the current error state
        // rather than the state at construction.
        CharSequence error = textInputLayout.getError();
        // Testing for null before isBlank matters because getError() returns null when no error is
        // set.
        if (error != null && !StringsKt.isBlank(error)) {
            textInputLayout.setPlaceholderTextColor(this.placeholderError);
        } else {
            textInputLayout.setPlaceholderTextColor(this.placeholderNormal);
        }
    }
}
