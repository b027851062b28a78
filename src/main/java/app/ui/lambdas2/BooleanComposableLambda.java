/*
 * Holds a SheetAnchorListener and two flags so that DestinationHomeKt.BottomSheetContent can be
 * drawn later from a Composer and an Integer that arrive as plain Objects. The fields are set once
 * in the constructor and read on each invoke, so every call draws with the same captured values.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import io.bratavo.voi.home.DestinationHomeKt;
import io.bratavo.voi.home.SheetAnchorListener;

public final class BooleanComposableLambda implements Function2 {
    public final SheetAnchorListener state;
    public final boolean expanded;
    public final boolean selected;

    public BooleanComposableLambda(final SheetAnchorListener dataItem, final boolean bottomSheetState, final boolean stateTwo, final int direction) {
        this.state = dataItem;
        this.expanded = bottomSheetState;
        this.selected = stateTwo;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        // The changed argument is fixed as interleaveBits(1) on every call.
        final int changed = ComposeUtils.interleaveBits(1);
        final boolean expanded = this.expanded;
        final boolean selected = this.selected;
        DestinationHomeKt.BottomSheetContent(state, expanded, selected, composer, changed);
        return Unit.INSTANCE;
    }
}
