/*
 * Stores a capture item, camera state, a rectangle width and height and a changed mask, and each
 * invoke hands them with the Composer to CaptureOverlayKt.CaptureOverlay.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemSizedContentLambda implements Function2 {
    public final CaptureState item;
    public final CameraState2 config;
    /**
     * The rectangle size is kept exactly as passed in; nothing here limits it, so zero or negative
     * sizes are forwarded unchanged.
     */
    public final float $rectWidth;
    public final float $rectHeight;
    public final int $$changed;

    public ItemSizedContentLambda(CaptureState item, CameraState2 config, float rectWidth, float rectHeight, int changed) {
        this.item = item;
        this.config = config;
        this.$rectWidth = rectWidth;
        this.$rectHeight = rectHeight;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is forced on, so 6 becomes 7, while an odd mask such as 5 is left as 5.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        float rectWidth = this.$rectWidth;
        float rectHeight = this.$rectHeight;
        // The float arguments are width then height; swapping them would still compile because
        // both are float.
        CaptureOverlayKt.CaptureOverlay(this.item, this.config, rectWidth, rectHeight, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
