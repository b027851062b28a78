/*
 * Holds the inputs for one text field selection handle and, called with a Composer and an Integer,
 * renders it through ScrollableKt.TextFieldSelectionHandle.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionHandlesContent implements Function2 {
    public final int flags;
    public final TextFieldSelectionManager selectionManager;
    public final ResolvedTextDirection direction;
    public final boolean showHandles;

    public SelectionHandlesContent(boolean showHandles, ResolvedTextDirection direction, TextFieldSelectionManager selectionManager, int flags) {
        this.showHandles = showHandles;
        this.direction = direction;
        this.selectionManager = selectionManager;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Integer) p2).intValue();
        // The incoming Integer is discarded; the flag argument comes from the stored flags with
        // bit 0 forced on, so 2 becomes 3 before interleaveBits.
        int s = ComposeUtils.interleaveBits(this.flags | 1);
        ScrollableKt.TextFieldSelectionHandle(this.showHandles, this.direction, this.selectionManager, (Composer) p1, s);
        return Unit.INSTANCE;
    }
}
