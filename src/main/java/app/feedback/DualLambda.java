/*
 * Renders one of two composables through a single two-argument lambda type, chosen by kind. Kind 0
 * passes a Modifier.a_2, a LinkPaymentState and a selection callback to
 * PassComposablesKt.PassCard. Kind 1 passes a CatchTheHelmetGameViewModel and two callbacks to
 * CatchTheHelmetGameScreenKt.MainGameScreen. The fields are typed Object so both kinds can share
 * them.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import passes.LinkPaymentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ride.CatchTheHelmetGameScreenKt;
import ride.CatchTheHelmetGameViewModel;

public final class DualLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;
    /**
     * Holds a Modifier.a_2 for kind 0 or a CatchTheHelmetGameViewModel for kind 1.
     */
    public final Object modifier;
    /**
     * Holds a LinkPaymentState for kind 0, or for kind 1 the second Function1 callback, which
     * invoke passes as onDone.
     */
    public final Object state;
    public final Function1 onSelect;
    public final int flags;

    public DualLambda(Modifier.a_2 modifier, LinkPaymentState state, Function1 onSelect, int fixupBits) {
        this.kind = 0;
        this.modifier = modifier;
        this.state = state;
        this.onSelect = onSelect;
        this.flags = fixupBits;
    }

    public DualLambda(
            CatchTheHelmetGameViewModel modifier,
            Function1 onSelect,
            Function1 state,
            int unused,
            int fixupBits
    ) {
        this.kind = 1;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.state = state;
        this.flags = fixupBits;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        switch (this.kind) {
            case 0: {
                int flags = this.flags;
                // Flags are ORed with 1 first, so flags 0 gives interleaveBits(1) and flags 4
                // gives interleaveBits(5).
                int fixup = ComposeUtils.interleaveBits(1 | flags);
                Modifier.a_2 modifier = (Modifier.a_2)this.modifier;
                LinkPaymentState state = (LinkPaymentState)this.state;
                Function1 onSelect = this.onSelect;
                PassComposablesKt.PassCard(modifier, state, onSelect, composer, fixup);
                return Unit.INSTANCE;
            }
            default: {
                int fixup = ComposeUtils.interleaveBits(1);
                CatchTheHelmetGameViewModel modifier = (CatchTheHelmetGameViewModel)this.modifier;
                Function1 onSelect = this.onSelect;
                Function1 onDone = (Function1)this.state;
                // Kind 1 passes flags unchanged as MainGameScreen's last argument, while its fixup
                // value stays at interleaveBits(1).
                int flags = this.flags;
                CatchTheHelmetGameScreenKt.MainGameScreen(modifier, onSelect, onDone, composer, fixup, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
