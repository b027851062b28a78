/*
 * Captures a modifier, the activity score state, a callback and four actions. When invoked with a
 * Composer, it renders ImprovingScoreComponents.ImprovingScoreScreen with them.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel.ActivityScoreState;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWithFourActions implements Function2 {
    public final Modifier.a_2 modifier;
    public final ActivityScoreState state;
    public final Function1 callback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;

    /**
     * The references are stored as given, so the screen sees whatever state object the caller
     * passed in.
     */
    public ComposableLambdaWithFourActions(Modifier.a_2 modifier, ActivityScoreState state, Function1 callback, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.callback = callback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The second argument must be a Number; only the Composer goes on to the screen.
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The flags come from the constant 1 through interleaveBits, not from a stored value, so
        // every invocation passes the same flags; the actions go in stored order, first to fourth.
        ImprovingScoreComponents.ImprovingScoreScreen(this.modifier, this.state, this.callback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, composer, ComposeUtils.interleaveBits(1));
        return Unit.INSTANCE;
    }
}
