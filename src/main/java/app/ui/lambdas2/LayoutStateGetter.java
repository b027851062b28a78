/*
 * Reads the current value of a Compose MutableState and returns it as either a Map or as
 * LayoutCoordinates, depending on kind. Unlike StateValueGetter, the coordinates branch refuses
 * null.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import internal.checks.Preconditions2;

import java.util.Map;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

public final class LayoutStateGetter implements Function0 {
    /**
     * Kind 0 reads a Map, and any other value reads LayoutCoordinates.
     */
    public final int kind;
    public final MutableState state;

    public LayoutStateGetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null state value is returned as is; only the other branch checks for null.
                return (Map) this.state.getValue();
            default:
                LayoutCoordinates coordinates = (LayoutCoordinates) this.state.getValue();
                if (coordinates != null) {
                    return coordinates;
                }
                // If failIllegalState returns normally, the throw on the next line still stops the
                // call.
                Preconditions2.INSTANCE.failIllegalState("Required value was null.");
                throw new KotlinNothingValueException();
        }
    }
}
