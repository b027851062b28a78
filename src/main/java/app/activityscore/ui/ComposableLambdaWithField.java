/*
 * Stores two object slots, a callback and flags so that one of two composable calls can be
 * replayed through Function2. Variant 0 calls the activity score list, and any other variant calls
 * c on a T0_2 instance. The slot types are only checked when invoke casts them, so a mismatch
 * shows up at invocation, not at construction.
 */
package app.activityscore.ui;

import androidx.compose.foundation.text.T0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel.ActivityScoreState;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWithField implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    public final Object first;
    public final Object second;
    /**
     * Shared by both branches as the third argument of the call.
     */
    public final Function1 callback;
    /**
     * Both branches set bit 0 before interleaveBits, e.g. 6 | 1 = 7.
     */
    public final int changed;

    public ComposableLambdaWithField(Object first, Object second, Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Every value other than 0 takes the default branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                ActivityScoreScreenKt.ActivityScoreList((Modifier.a_2) this.first, (ActivityScoreState) this.second, this.callback, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            // In this branch first is the receiver of the call and second must be an Object array,
            // passed as its first argument.
            default:
                Composer fieldComposer = (Composer) p1;
                ((Number) p2).intValue();
                ((T0_2) this.first).c((Object[]) this.second, this.callback, fieldComposer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
