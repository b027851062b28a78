/*
 * Reads a MutableState and casts its value to a Map or to LayoutCoordinates, depending on kind.
 * Neither branch checks for null.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class StateValueGetter implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateValueGetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (Map) this.state.getValue();
            default:
                // A null value is returned as null, unlike the throwing branch in
                // LayoutStateGetter.
                return (LayoutCoordinates) this.state.getValue();
        }
    }
}
