/*
 * Captures the state and two callbacks for ActivityScoreComposables.ZoomControl and re-runs that
 * call with whichever Composer invoke receives.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;

import activityscore2.FastTrackAreas;
import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallAdapter
implements Function2 {

    public final FastTrackAreas state;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final int changed;

    public ComposeCallAdapter(final FastTrackAreas state, final Function1 onSelect, final Function0 onDismiss, final int changed)
    {
        this.state = state;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object p2) {
        // The second invoke argument is unused, and onSelect and onDismiss are handed over
        // unchanged. The stored flags are ORed with 1 before ComposeUtils.interleaveBits, so 0
        // becomes 1 and 2 becomes 3.
        ActivityScoreComposables.ZoomControl(this.state, this.onSelect, this.onDismiss, (Composer)composerObject, ComposeUtils.interleaveBits(this.changed | 1));
        return Unit.INSTANCE;
    }
}
