/*
 * Holds two flags, a text and a modifier for StatusComposables.StatusMessage, and calls it with
 * the supplied Composer when invoked.
 */
package identityverification;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {
    public final boolean firstFlag;
    public final String text;
    public final boolean secondFlag;
    public final Modifier modifier;

    public ToggleComposable(boolean firstFlag, String text, boolean secondFlag, Modifier modifier, int flags) {
        this.firstFlag = firstFlag;
        this.text = text;
        this.secondFlag = secondFlag;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The argument order differs from the field order: firstFlag, modifier, secondFlag, then
        // text. The two booleans can be swapped without a compile error, so keep them in this
        // order.
        StatusComposables.StatusMessage(this.firstFlag, this.modifier, this.secondFlag, this.text, composer, ComposeUtils.interleaveBits(1));
        return Unit.a;
    }
}
