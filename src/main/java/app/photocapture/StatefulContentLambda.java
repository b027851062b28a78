/*
 * Keeps a ParkingUiModel and an enabled flag and, on invoke, calls
 * PhotoRejectedContent.renderInstructions with them and the given Composer, returning Unit.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatefulContentLambda implements Function2 {
    public final ParkingUiModel state;
    public final boolean enabled;

    public StatefulContentLambda(ParkingUiModel state, boolean enabled, int changed) {
        this.state = state;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The mask is built from the constant 1 on every call, so each invoke passes
        // renderInstructions the same flags whatever was given to the constructor.
        int changedFlags = ComposeUtils.interleaveBits(1);
        PhotoRejectedContent.renderInstructions(this.state, this.enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
