/*
 * Captures a score item, a callback and three actions, and replays them into
 * ImprovingScoreComponents.ScoreItem whenever it is invoked with a Composer. Each time, it
 * rebuilds the flags from the stored changed value.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWithActions implements Function2 {
    public final ImprovingScoreItem item;
    public final Function1 callback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    /**
     * Passed to ScoreItem unchanged as the last argument, without the bit setting that is applied
     * to changed.
     */
    public final int defaultsMask;

    public ComposableLambdaWithActions(ImprovingScoreItem item, Function1 callback, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int changed, int defaultsMask) {
        this.item = item;
        this.callback = callback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changed = changed;
        this.defaultsMask = defaultsMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // changed gets bit 0 set, e.g. 2 becomes 3, before interleaveBits; the three actions are
        // forwarded in stored order.
        ImprovingScoreComponents.ScoreItem(this.item, this.callback, this.firstAction, this.secondAction, this.thirdAction, composer, ComposeUtils.interleaveBits(this.changed | 1), this.defaultsMask);
        return Unit.INSTANCE;
    }

    /**
     * Assigned in the constructor like the other final fields, even though it is declared after
     * invoke; it is the source of the flags built there.
     */
    public final int changed;
}
