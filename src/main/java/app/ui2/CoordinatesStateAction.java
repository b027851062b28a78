/*
 * Zero-argument action over a MutableState. Kind 0 reads non-null layout coordinates from the
 * state, and any other kind resets the state to false.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import checks.NullChecks;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoordinatesStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public CoordinatesStateAction(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                LayoutCoordinates coordinates = (LayoutCoordinates) this.state.getValue();
                if (coordinates == null) {
                    // An unset state is treated as an error rather than a null result, so callers
                    // receive coordinates or an exception.
                    NullChecks.throwIllegalState("Required value was null.");
                    // Reached only if throwIllegalState returns, so the method never hands back
                    // null.
                    throw new KotlinNothingValueException();
                }
                return coordinates;
            }
            default: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
