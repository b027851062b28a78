/*
 * Defers either ScoreContent on the activity score screen or ScoreItemPage from the improving
 * score components. Which one runs depends on the constructor that built the instance: the
 * six-argument one sets variant 1, and the five-argument one sets variant 0. Both share the
 * modifier, state, callback and action fields, but value means different things per variant.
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

public final class ComposableLambdaWithState implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    public final Modifier.a_2 modifier;
    public final ActivityScoreState state;
    /**
     * For variant 0 it holds the changed flags; for variant 1 it is an int argument passed to
     * ScoreItemPage.
     */
    public final int value;
    public final Function1 callback;
    public final Function0 action;

    public ComposableLambdaWithState(Modifier.a_2 modifier, ActivityScoreState state, int value, Function1 callback, Function0 action, int changed) {
        this.variant = 1;
        this.modifier = modifier;
        this.state = state;
        this.value = value;
        this.callback = callback;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The switch is keyed on the variant the constructor fixed, so callers choose the target
        // by choosing the constructor.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Bit 0 is set before interleaveBits, e.g. 8 | 1 = 9.
                int changedFlags = ComposeUtils.interleaveBits(this.value | 1);
                Function0 action = this.action;
                // The action is passed before the callback here, the reverse of the ScoreItemPage
                // call below.
                ActivityScoreScreenKt.ScoreContent(this.modifier, this.state, action, this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer pageComposer = (Composer) p1;
                ((Number) p2).intValue();
                // Variant 1 runs the fixed constant 385 through interleaveBits instead of a stored
                // value, while value goes to ScoreItemPage as its own argument.
                int pageChangedFlags = ComposeUtils.interleaveBits(385);
                Function1 callback = this.callback;
                Function0 pageAction = this.action;
                ImprovingScoreComponents.ScoreItemPage(this.modifier, this.state, this.value, callback, pageAction, pageComposer, pageChangedFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Note the order: action comes before callback, and value, the flags, comes last.
     */
    public ComposableLambdaWithState(Modifier.a_2 modifier, ActivityScoreState state, Function0 action, Function1 callback, int value) {
        this.variant = 0;
        this.modifier = modifier;
        this.state = state;
        this.action = action;
        this.callback = callback;
        this.value = value;
    }
}
