/*
 * Swaps a TextInputLayout's default hint color between two color state lists each time the view it
 * listens to lays out. It uses errorHint when the layout's error text is non-blank, and normalHint
 * when that text is null, empty or whitespace.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class ErrorHintColorListener implements View.OnLayoutChangeListener {
    public final TextInputLayout layout;
    public final ColorStateList errorHint;
    public final ColorStateList normalHint;

    public ErrorHintColorListener(TextInputLayout layout, ColorStateList errorHint, ColorStateList normalHint) {
        this.layout = layout;
        this.errorHint = errorHint;
        this.normalHint = normalHint;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        TextInputLayout textInputLayout = this.layout;
        CharSequence error = textInputLayout.getError();
        // The null test comes first so isBlank never receives null. Because the check reruns on
        // every layout change, an error set or cleared later takes effect on the next layout
        // change.
        if (error != null && !StringsKt.isBlank(error)) {
            textInputLayout.setDefaultHintTextColor(this.errorHint);
        } else {
            textInputLayout.setDefaultHintTextColor(this.normalHint);
        }
    }
}
