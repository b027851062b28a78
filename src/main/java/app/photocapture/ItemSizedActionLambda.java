/*
 * Captures a capture item, camera state, a rectangle width and height and a changed mask, and on
 * invoke passes them with the Composer to CaptureOverlayKt.ScanFrame.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemSizedActionLambda implements Function2 {
    public final CaptureState item;
    public final CameraState2 config;
    /**
     * Width and height are stored as given; no range or sign check is made here, so zero or
     * negative values reach ScanFrame unchanged.
     */
    public final float $rectWidth;
    public final float $rectHeight;
    public final int $$changed;

    public ItemSizedActionLambda(CaptureState item, CameraState2 config, float rectWidth, float rectHeight, int changed) {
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
        // A stored mask of 8 goes to interleaveBits as 9.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        float rectWidth = this.$rectWidth;
        float rectHeight = this.$rectHeight;
        // Width comes before height, matching the constructor; both are floats, so swapped
        // arguments would compile silently.
        CaptureOverlayKt.ScanFrame(this.item, this.config, rectWidth, rectHeight, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
