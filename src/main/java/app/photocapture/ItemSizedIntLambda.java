/*
 * Captures a capture item, camera state, a width, a height and a changed mask, and on invoke
 * forwards them with the Composer to CaptureOverlayKt.StatusIndicator, returning Unit.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemSizedIntLambda implements Function2 {
    public final CaptureState item;
    public final CameraState2 config;
    /**
     * Width and height are floats stored as given and passed on in that order without any range
     * check.
     */
    public final float $width;
    public final float $height;
    public final int $$changed;

    public ItemSizedIntLambda(CaptureState item, CameraState2 config, float width, float height, int changed) {
        this.item = item;
        this.config = config;
        this.$width = width;
        this.$height = height;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // A stored mask of 10 reaches interleaveBits as 11; the field is unchanged, so every call
        // yields the same flags.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        CaptureOverlayKt.StatusIndicator(this.item, this.config, this.$width, this.$height, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
