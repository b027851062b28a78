/*
 * A Kotlin one-argument callback that forwards its Boolean argument and three stored int colors to
 * InputStyler.applyErrorState, but only when the layout's error text is null or blank.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorVisibilityToggler implements Function1 {
    public final TextInputLayout layout;
    public final int normalColor;
    public final int textColor;
    public final int fallbackHintColor;

    public ErrorVisibilityToggler(TextInputLayout layout, int normalColor, int textColor, int fallbackHintColor) {
        this.layout = layout;
        this.normalColor = normalColor;
        this.textColor = textColor;
        this.fallbackHintColor = fallbackHintColor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing requires a non-null Boolean argument, or the cast and unboxing throw.
        boolean hasHint = ((Boolean) obj).booleanValue();
        TextInputLayout textInputLayout = this.layout;
        CharSequence error = textInputLayout.getError();
        // Empty and whitespace-only errors are treated like no error, so the call still runs for
        // them.
        if (error == null || StringsKt.isBlank(error)) {
            // The arguments follow constructor order: normalColor, textColor, then
            // fallbackHintColor fill the three color slots after the Boolean.
            InputStyler.applyErrorState(textInputLayout, hasHint, this.normalColor, this.textColor, this.fallbackHintColor);
        }
        return Unit.INSTANCE;
    }
}
