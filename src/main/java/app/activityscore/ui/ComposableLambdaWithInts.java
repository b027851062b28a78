/*
 * Replays ImprovingScoreComponents.ActionButton with two stored ints and an action whenever it is
 * invoked with a Composer.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWithInts implements Function2 {
    public final int firstValue;
    public final int secondValue;
    public final Function0 action;
    public final int changed;

    /**
     * Note the parameter order: changed comes before the action, while ActionButton receives
     * firstValue, secondValue and then the action.
     */
    public ComposableLambdaWithInts(int firstValue, int secondValue, int changed, Function0 action) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.action = action;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The low bit of changed is set first, e.g. 6 becomes 7, then the result goes through
        // interleaveBits.
        ImprovingScoreComponents.ActionButton(this.firstValue, this.secondValue, this.action, composer, ComposeUtils.interleaveBits(this.changed | 1));
        return Unit.INSTANCE;
    }
}
