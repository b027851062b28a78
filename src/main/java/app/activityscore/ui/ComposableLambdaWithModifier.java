/*
 * Defers one of two composable calls that share a modifier, a state, two actions and a content
 * function. Variant 0 calls ScoreMenu on the activity score screen, and any other variant calls
 * ScoreContentHost. The state and content fields are typed loosely and only cast in invoke. In one
 * case they carry an ActivityScoreState and a Function0, in the other a ScoreContent.State and a
 * Function1.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel.ActivityScoreState;

import app.compose.util.ComposeUtils;

import improvingscore.ImprovingScoreSection;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWithModifier implements Function2 {
    public final Modifier.a_2 modifier;
    /**
     * Its concrete type depends on variant; a mismatch throws ClassCastException at invocation.
     */
    public final Object state;
    public final Function0 firstAction;
    public final Function0 secondAction;
    /**
     * Cast to Function0 for variant 0 and to Function1 otherwise.
     */
    public final Function content;
    public final int changed;
    // Selects which composable this lambda calls.
    public final int variant;

    public ComposableLambdaWithModifier(Modifier.a_2 modifier, Object state, Function0 firstAction, Function0 secondAction, Function content, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.state = state;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // The flags are computed before the call as changed with bit 0 set, e.g. 2 | 1 =
                // 3, then passed through interleaveBits.
                int changedFlags = ComposeUtils.interleaveBits(this.changed | 1);
                Function0 secondAction = this.secondAction;
                // The actions keep their order: firstAction, then secondAction, then content as
                // the third callback.
                ActivityScoreScreenKt.ScoreMenu(this.modifier, (ActivityScoreState) this.state, this.firstAction, secondAction, (Function0) this.content, composer, changedFlags);
                return Unit.INSTANCE;
            // Every variant other than 0 goes here.
            default:
                Composer sectionComposer = (Composer) p1;
                ((Number) p2).intValue();
                int sectionChangedFlags = ComposeUtils.interleaveBits(this.changed | 1);
                Function0 sectionSecondAction = this.secondAction;
                // Same argument order as ScoreMenu; only the casts of state and content differ.
                ImprovingScoreSection.ScoreContentHost(this.modifier, (improvingscore.ScoreContent.State) this.state, this.firstAction, sectionSecondAction, (Function1) this.content, sectionComposer, sectionChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
