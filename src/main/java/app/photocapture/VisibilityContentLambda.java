/*
 * Keeps a visibility flag and, on invoke, passes it with the Composer to
 * ParkingComposablesKt.ArtificialFlashScreen, returning Unit.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisibilityContentLambda implements Function2 {
    public final boolean visible;

    public VisibilityContentLambda(boolean visible, int changed) {
        this.visible = visible;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Built from the constant 1 each time, so the changed value given to the constructor has
        // no effect on the flags passed here.
        int changedFlags = ComposeUtils.interleaveBits(1);
        ParkingComposablesKt.ArtificialFlashScreen(this.visible, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
