/*
 * Wraps a Compose MutableState in a no-argument callback. When invoked, it writes false or null
 * into that state, depending on kind, and returns Unit.
 */
package obnevel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateCallback implements Function0 {
    // 0 resets the state to false, any other value clears it to null.
    public final int kind;
    /**
     * Each invoke() overwrites the current value, so repeated calls leave the same result.
     */
    public final MutableState state;

    public ResetStateCallback(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean value = Boolean.FALSE;
                this.state.setValue(value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
