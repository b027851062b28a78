/*
 * A Kotlin one-argument callback that takes a Boolean. Only while the TextInputLayout shows no
 * non-blank error does it pass that Boolean, with its three stored int colors, to
 * InputStyler.applyErrorState; while an error is shown it does nothing and returns Unit.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorStateToggler implements Function1 {
    public final TextInputLayout layout;
    public final int activeColor;
    public final int textColor;
    public final int textErrorColor;

    public ErrorStateToggler(TextInputLayout layout, int activeColor, int textColor, int textErrorColor) {
        this.layout = layout;
        this.activeColor = activeColor;
        this.textColor = textColor;
        this.textErrorColor = textErrorColor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean: another type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        TextInputLayout textInputLayout = this.layout;
        CharSequence error = textInputLayout.getError();
        // With this guard, the callback never restyles a layout while it is showing an error.
        if (error == null || StringsKt.isBlank(error)) {
            InputStyler.applyErrorState(textInputLayout, booleanValue, this.activeColor, this.textColor, this.textErrorColor);
        }
        return Unit.INSTANCE;
    }
}
