/*
 * Captures a modifier, the link-email deeplink state and two actions, and renders them through
 * LinkEmailDeeplinkScreenKt.LinkEmailDeeplinkContent each time it is invoked with a Composer. The
 * flags are always derived from the constant 1, and the Integer argument must be non-null even
 * though it is not read.
 */
package cu;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkEmailActionLambda implements Function2 {
    public final Modifier modifier;
    public final LinkEmailDeeplinkState state;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public LinkEmailActionLambda(Modifier modifier, LinkEmailDeeplinkState state, Function0 firstAction, Function0 secondAction, int i) {
        this.modifier = modifier;
        this.state = state;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    /**
     * Renders from the already-built state object. LinkEmailStateLambda, by contrast, hands the
     * view model to the screen-level composable.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(1);
        Function0 firstAction = this.firstAction;
        Function0 secondAction = this.secondAction;
        LinkEmailDeeplinkScreenKt.LinkEmailDeeplinkContent(this.modifier, this.state, firstAction, secondAction, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
