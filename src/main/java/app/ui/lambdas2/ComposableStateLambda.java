/*
 * Captures map overlay and action state, a Modifier, a click callback, a ComposableLambda slot and
 * two int flag words, and on each invoke draws MapControlsKt.MapControls with them. Here the
 * changed value is built from the captured changedFlags rather than a constant, and defaultFlags
 * is forwarded unchanged as the last argument.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;

public final class ComposableStateLambda implements Function2 {
    public final MapOverlayState state;
    public final MapActionsState params;
    public final Modifier modifier;
    public final Function0 onClick;
    public final ComposableLambda content;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableStateLambda(final MapOverlayState dataItem, final MapActionsState interactions, final Modifier modifier, final Function0 marketOverrideOptional, final ComposableLambda delegate, final int predicate, final int last) {
        this.state = dataItem;
        this.params = interactions;
        this.modifier = modifier;
        this.onClick = marketOverrideOptional;
        this.content = delegate;
        this.changedFlags = predicate;
        this.defaultFlags = last;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        // OR-ing in 1 sets the lowest bit before interleaveBits, so changedFlags 6 gives an input
        // of 7 and changedFlags 0 gives 1.
        final int changed = ComposeUtils.interleaveBits(changedFlags | 1);
        final ComposableLambda content = this.content;
        final int defaultFlags = this.defaultFlags;
        MapControlsKt.MapControls(state, params, modifier, onClick, content, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
