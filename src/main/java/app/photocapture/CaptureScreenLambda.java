/*
 * Holds a PhotoCaptureFragment2, a CameraViewModel, a Function4 content slot, five callbacks, an
 * enabled flag and two changed masks, and on invoke forwards them with the Composer to
 * PhotoCaptureScreenKt.photoCaptureContent. Both masks kept by the constructor go through
 * ComposeUtils.interleaveBits before the call, but only the first has bit 0 forced on.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class CaptureScreenLambda implements Function2 {
    public final PhotoCaptureFragment2 captureState;
    public final CameraViewModel cameraViewModel;
    public final Function1 onResult;
    public final Function0 onClose;
    public final Function4 content;
    public final Function1 onChange;
    public final Function0 onStart;
    public final Function0 onStop;
    public final boolean enabled;
    /**
     * First mask; bit 0 is set only on the copy made in invoke, and the field keeps the value
     * passed in.
     */
    public final int $$changed;
    /**
     * Second mask, handed to interleaveBits exactly as stored.
     */
    public final int $$changedSecond;

    public CaptureScreenLambda(PhotoCaptureFragment2 captureState, CameraViewModel cameraViewModel, Function1 onResult, Function0 onClose, Function4 content, Function1 onChange, Function0 onStart, Function0 onStop, boolean enabled, int changed, int changedSecond) {
        this.captureState = captureState;
        this.cameraViewModel = cameraViewModel;
        this.onResult = onResult;
        this.onClose = onClose;
        this.content = content;
        this.onChange = onChange;
        this.onStart = onStart;
        this.onStop = onStop;
        this.enabled = enabled;
        this.$$changed = changed;
        this.$$changedSecond = changedSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        // The first argument must be a Composer, or the cast throws ClassCastException before
        // anything is forwarded.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Only the first mask gets bit 0 set, and both go through interleaveBits, e.g. 4 becomes 5
        // before conversion.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        PhotoCaptureFragment2 captureState = this.captureState;
        boolean enabled = this.enabled;
        // the second mask is converted without setting bit 0
        int changedSecond = ComposeUtils.interleaveBits(this.$$changedSecond);
        // Arguments follow the constructor's order, with enabled after onStop and the Composer and
        // both converted masks last.
        PhotoCaptureScreenKt.photoCaptureContent(captureState, this.cameraViewModel, this.onResult, this.onClose, this.content, this.onChange, this.onStart, this.onStop, enabled, composer, changedFlags, changedSecond);
        return Unit.INSTANCE;
    }
}
