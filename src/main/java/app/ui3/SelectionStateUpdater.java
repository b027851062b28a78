/*
 * One-argument callback over a MutableState: kind 0 stores the incoming Selection into the state
 * and returns Unit, while any other kind passes the state and a PackedSize2 to RowElementUIKt.a
 * and returns its result.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.runtime.MutableState;

import com.stripe.android.uicore.elements.RowElementUIKt;

import layout.PackedSize2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionStateUpdater implements Function1 {
    public final MutableState selectionState;

    public SelectionStateUpdater(MutableState mutableState, int kind) {
        this.kind = kind;
        this.selectionState = mutableState;
    }

    public final int kind;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                Selection state = (Selection) p1;
                this.selectionState.setValue(state);
                return Unit.INSTANCE;
            default:
                return RowElementUIKt.a(this.selectionState, (PackedSize2) p1);
        }
    }
}
