/*
 * Binds a Modifier.a_2, a LinkEmailDeeplinkViewModel and two actions, and renders
 * LinkEmailDeeplinkScreenKt.LinkEmailDeeplinkScreen with them when invoked with a Composer. It is
 * the view-model counterpart of LinkEmailActionLambda, which renders content from a state object.
 */
package cu;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkEmailStateLambda implements Function2 {
    public final Modifier.a_2 modifier;
    public final LinkEmailDeeplinkViewModel viewModel;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public LinkEmailStateLambda(Modifier.a_2 modifier, LinkEmailDeeplinkViewModel viewModel, Function0 firstAction, Function0 secondAction, int i) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    /**
     * The second argument is only type- and null-checked. The flags always come from the constant
     * 1, and Unit.INSTANCE is returned after the screen call.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(1);
        Function0 firstAction = this.firstAction;
        Function0 secondAction = this.secondAction;
        LinkEmailDeeplinkScreenKt.LinkEmailDeeplinkScreen(this.modifier, this.viewModel, firstAction, secondAction, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
