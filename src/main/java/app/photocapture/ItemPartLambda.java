/*
 * Keeps a CaptureState.CaptureMode, a camera state and a changed mask, and each invoke forwards
 * them with the Composer to PhotoCaptureViewKt.StatusText, returning Unit.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemPartLambda implements Function2 {
    /**
     * Only the mode is held here, not a whole CaptureState as in the item lambdas beside it.
     */
    public final CaptureState.CaptureMode itemPart;
    public final CameraState2 config;
    public final int $$changed;

    public ItemPartLambda(CaptureState.CaptureMode itemPart, CameraState2 config, int changed) {
        this.itemPart = itemPart;
        this.config = config;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // A stored mask of 0 becomes 1 here before conversion, and a mask of 3 stays 3.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        PhotoCaptureViewKt.StatusText(this.itemPart, this.config, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
