/*
 * Keeps the label, enabled flag, value, change callback and modifier for
 * CardFieldsKt.ExpiryDateField, and replays them when a Composer invokes this object.
 */
package app.payment.card;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextInputComposableLambda implements Function2 {
    public final boolean enabled;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final String label;
    public final String value;

    public TextInputComposableLambda(String label, boolean enabled, String value, Function1 onValueChange, Modifier modifier, int i) {
        this.label = label;
        this.enabled = enabled;
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Ignores the caller's changed bits and always passes ComposeUtils.interleaveBits(1). A
        // null or non-Integer changedArg throws first.
        int i = ComposeUtils.interleaveBits(1);
        CardFieldsKt.ExpiryDateField(label, enabled, value, onValueChange, modifier, composer, i);
        return Unit.INSTANCE;
    }
}
