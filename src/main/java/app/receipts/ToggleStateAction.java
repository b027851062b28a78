/*
 * A Function0 acting on one MutableState. Modes 0 and 2 flip a Boolean value and mode 1 hands the
 * state to a Stripe dropdown helper and returns its result. Any other mode sets the value to true.
 */
package app.receipts;

import androidx.compose.runtime.MutableState;

import app.ui.chip.OptionViewsKt;

import com.stripe.android.uicore.elements.DropdownFieldUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {
    public final int mode;
    public final MutableState state;

    public ToggleStateAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        MutableState state = this.state;
        switch (this.mode) {
            case 0:
                // The cast and unboxing require the state to hold a non-null Boolean; null throws
                // NullPointerException and another type throws ClassCastException.
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            case 1:
                return DropdownFieldUIKt.n(state);
            case 2:
                float iconSize = OptionViewsKt.iconSize;
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            default:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
