/*
 * Semantics block that publishes a ResultMapper under SelectionHandleSemantics.HANDLE_INFO, built
 * from the shared PackedValue's current position and two flags.
 */
package app.ui3;

import androidx.compose.foundation.text.Handle;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SemanticsSelectionHandles implements Function1 {
    public final boolean showEnd;
    public final boolean showStart;
    public final PackedValue state;

    public SemanticsSelectionHandles(PackedValue state, boolean showStart, boolean showEnd) {
        this.state = state;
        this.showStart = showStart;
        this.showEnd = showEnd;
    }

    public final Object invoke(Object p1) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) p1;
        long position = this.state.getPosition();
        // showStart picks SelectionStart over SelectionEnd and showEnd picks Left over Right; the
        // position is read once, so the stored value and the tested value match. The mask clears
        // the top bit of each 32-bit half before comparing.
        semanticsPropertyReceiver.a(SelectionHandleSemantics.HANDLE_INFO,
                new ResultMapper(this.showStart ? Handle.SelectionStart : Handle.SelectionEnd, position,
                        this.showEnd ? HomeViewModel.Left : HomeViewModel.Right,
                        // true unless the packed position is the unspecified marker
                        (0x7fffffff7fffffffL & position) != 9205357640488583168L, null));
        return Unit.INSTANCE;
    }
}
