/*
 * Keeps a modifier, an enabled flag, slot content and two flag words, and replays them into
 * CardFieldsKt.CardFormFields when a Composer invokes this object.
 */
package app.payment.card;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierContentComposableLambda implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final Function2 content;
    public final int flags;
    public final int flags1;

    public ModifierContentComposableLambda(Modifier modifier, boolean enabled, Function2 content, int flags, int flags1) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The stored flags get their lowest bit set before ComposeUtils.interleaveBits, so 0
        // becomes 1. flags1 is passed through untouched, and the changed argument is only checked
        // to be an Integer.
        int i = ComposeUtils.interleaveBits(flags | 1);
        Function2 content = this.content;
        int defaultFlags = flags1;
        CardFieldsKt.CardFormFields(modifier, enabled, content, composer, i, defaultFlags);
        return Unit.INSTANCE;
    }
}
