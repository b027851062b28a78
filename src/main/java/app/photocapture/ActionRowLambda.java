/*
 * Captures a capture item, camera state, six callbacks and a changed mask, and on each invoke
 * passes them, with the Composer it is given, to PhotoCaptureViewKt.PhotoCaptureContent. All
 * fields are final and set once in the constructor, so every invocation repeats the same call with
 * the same values and only the Composer differs.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionRowLambda implements Function2 {
    public final CaptureState item;
    public final CameraState2 config;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final Function0 $onRetry;
    public final Function0 onSkip;
    public final Function0 onOpen;
    public final Function1 onSelect;
    /**
     * The mask as given at construction; invoke sets bit 0 on a local copy, so this field never
     * changes between calls.
     */
    public final int $$changed;

    public ActionRowLambda(CaptureState item, CameraState2 config, Function0 onCancel, Function0 onConfirm, Function0 onRetry, Function0 onSkip, Function0 onOpen, Function1 onSelect, int changed) {
        this.item = item;
        this.config = config;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.$onRetry = onRetry;
        this.onSkip = onSkip;
        this.onOpen = onOpen;
        this.onSelect = onSelect;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // A stored mask of 4 reaches interleaveBits as 5, while a mask that already has bit 0 set,
        // such as 7, stays 7.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        PhotoCaptureViewKt.PhotoCaptureContent(this.item, this.config, this.onCancel, this.onConfirm, this.$onRetry, this.onSkip, this.onOpen, this.onSelect, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
