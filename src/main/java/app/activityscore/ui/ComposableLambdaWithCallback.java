/*
 * Holds the arguments for ActivityScoreScreenKt.ActivitySection and calls it when invoked with a
 * Composer, so the section can be run again with the same modifier, state and callback.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel.ActivityScoreState;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWithCallback implements Function2 {
    public final Modifier.a_2 modifier;
    public final ActivityScoreState state;
    public final Function1 callback;
    /**
     * Flags from the original call; each invocation sets their low bit and passes them through
     * interleaveBits, e.g. 0 becomes 1.
     */
    public final int changed;

    public ComposableLambdaWithCallback(Modifier.a_2 modifier, ActivityScoreState state, Function1 callback, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The second argument must be a Number, but only the Composer is forwarded to the section.
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        ActivityScoreScreenKt.ActivitySection(this.modifier, this.state, this.callback, composer, ComposeUtils.interleaveBits(this.changed | 1));
        return Unit.INSTANCE;
    }
}
