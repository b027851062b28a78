/*
 * On each layout change of the view it is attached to, sets a TextInputLayout's placeholder text
 * color. It chooses placeholderError when the layout's error text is non-blank and
 * placeholderNormal when that text is null, empty or whitespace.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class PlaceholderTintListener implements View.OnLayoutChangeListener {
    public final TextInputLayout layout;
    public final ColorStateList placeholderError;
    public final ColorStateList placeholderNormal;

    public PlaceholderTintListener(TextInputLayout layout, ColorStateList placeholderError, ColorStateList placeholderNormal) {
        this.layout = layout;
        this.placeholderError = placeholderError;
        this.placeholderNormal = placeholderNormal;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The stored layout is checked, not the view argument, so the listener can be attached to
        // a different view from the layout.
        TextInputLayout textInputLayout = this.layout;
        CharSequence error = textInputLayout.getError();
        // Whitespace-only error text counts as no error here, so it leaves the normal placeholder
        // color in place.
        if (error != null && !StringsKt.isBlank(error)) {
            textInputLayout.setPlaceholderTextColor(this.placeholderError);
        } else {
            textInputLayout.setPlaceholderTextColor(this.placeholderNormal);
        }
    }
}
