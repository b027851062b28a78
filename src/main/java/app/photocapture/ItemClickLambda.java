/*
 * Stores a capture item, camera state, a click callback and a changed mask, and on invoke calls
 * PhotoCaptureViewKt.SendPhotoButton with them and the given Composer, then returns Unit.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemClickLambda implements Function2 {
    public final CaptureState item;
    public final CameraState2 config;
    /**
     * Passed on as given; invoke never calls it itself.
     */
    public final Function0 onClick;
    public final int $$changed;

    public ItemClickLambda(CaptureState item, CameraState2 config, Function0 onClick, int changed) {
        this.item = item;
        this.config = config;
        this.onClick = onClick;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is set before conversion, so a mask of 2 becomes 3; the stored field is left as it
        // is, so repeated invokes produce the same flags.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        PhotoCaptureViewKt.SendPhotoButton(this.item, this.config, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
