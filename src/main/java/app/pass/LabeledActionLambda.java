/*
 * Captures the arguments of one action row and renders them through PassContentKt.ActionRow
 * whenever it is invoked with a Composer, so the row can be handed around as a two-argument
 * composable callback. The fields are final, so repeated invocations render the same modifier,
 * label, enabled flag and click handler.
 */
package app.pass;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledActionLambda implements Function2 {
    public final Modifier modifier;
    public final String label;
    public final boolean enabled;
    public final Function0 onClick;

    public LabeledActionLambda(int i, Modifier modifier, String label, Function0 onClick, boolean enabled) {
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    /**
     * The second argument must be a non-null Integer, or the cast or getClass call throws, but its
     * value is not read. The flags come from the fixed constant 3073, and the method always
     * returns Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(3073);
        String label = this.label;
        boolean enabled = this.enabled;
        Function0 onClick = this.onClick;
        PassContentKt.ActionRow(interleaveBits, composer, this.modifier, label, onClick, enabled);
        return Unit.INSTANCE;
    }
}
