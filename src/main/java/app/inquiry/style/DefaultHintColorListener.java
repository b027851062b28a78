/*
 * Keeps a TextInputLayout's default hint color in step with its error state. On every layout
 * change of the view it is registered on, it picks defaultHintError while the layout shows a
 * non-blank error, and defaultHintNormal otherwise.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class DefaultHintColorListener implements View.OnLayoutChangeListener {
    public final TextInputLayout layout;
    public final ColorStateList defaultHintError;
    public final ColorStateList defaultHintNormal;

    public DefaultHintColorListener(TextInputLayout layout, ColorStateList defaultHintError, ColorStateList defaultHintNormal) {
        this.layout = layout;
        this.defaultHintError = defaultHintError;
        this.defaultHintNormal = defaultHintNormal;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener reads the stored layout rather than the view argument, so it can be
        // attached to any view whose layout passes should trigger the check.
        TextInputLayout textInputLayout = this.layout;
        CharSequence error = textInputLayout.getError();
        // A null error and a whitespace-only error both count as no error, so an empty or blank
        // error string restores the normal hint color.
        if (error != null && !StringsKt.isBlank(error)) {
            textInputLayout.setDefaultHintTextColor(this.defaultHintError);
        } else {
            textInputLayout.setDefaultHintTextColor(this.defaultHintNormal);
        }
    }
}
