/*
 * Binds the whole pass screen to a fixed set of inputs: a modifier, scroll state, Content layout
 * state, two actions and two callbacks. When invoked with a Composer, it renders them through
 * PassContentKt.PassScreen. Because every field is final, each invocation recomposes with exactly
 * the values captured at construction.
 */
package app.pass;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.solvaren.model.PassLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScrollableSheetLambda implements Function2 {
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final PassLayout.PassLayoutState.Content content;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    /**
     * Flags from the creator. invoke ORs them with 1, so a stored value of 2, for instance, is
     * converted as 3.
     */
    public final int changed;

    public ScrollableSheetLambda(Modifier modifier, ScrollState scrollState, PassLayout.PassLayoutState.Content content, Function0 firstAction, Function0 secondAction, Function1 firstCallback, Function1 secondCallback, int changed) {
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.content = content;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    /**
     * The Integer argument is cast and null-checked but never read. The stored modifier, scroll
     * state and content are passed first, then the two actions, then the two callbacks, matching
     * the order PassScreen expects.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        Function1 firstCallback = this.firstCallback;
        Function1 secondCallback = this.secondCallback;
        PassContentKt.PassScreen(this.modifier, this.scrollState, this.content, this.firstAction, this.secondAction, firstCallback, secondCallback, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
