/*
 * Captures a capture item, camera state, an onSelect Function1, a Function3 content slot, seven
 * numbered Function0 callbacks, onFinish and an enabled flag. On invoke it hands them, with the
 * Composer, to PhotoCaptureViewKt.PhotoCaptureScreen. All fields are final, so repeated
 * invocations make the same call with the same values.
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
import kotlin.jvm.functions.Function3;

public final class FullScreenContentLambda implements Function2 {
    public final CaptureState item;
    public final CameraState2 config;
    public final Function1 onSelect;
    public final Function3 content;
    /**
     * The seven numbered callbacks are forwarded in their numbered order; because all are
     * Function0, swapping two constructor arguments still compiles and only changes which slot of
     * PhotoCaptureScreen receives each one.
     */
    public final Function0 firstCallback;
    public final Function0 secondCallback;
    public final Function0 thirdCallback;
    public final Function0 fourthCallback;
    public final Function0 fifthCallback;
    public final Function0 sixthCallback;
    public final Function0 seventhCallback;
    public final Function0 onFinish;
    public final boolean enabled;
    /**
     * Passed to interleaveBits without setting bit 0, unlike the first mask.
     */
    public final int $$changedSecond;

    public FullScreenContentLambda(CaptureState item, CameraState2 config, Function1 onSelect, Function3 content,
            Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function0 fourthCallback,
            Function0 fifthCallback, Function0 sixthCallback, Function0 seventhCallback, Function0 onFinish,
            boolean enabled, int changed, int changedSecond) {
        this.item = item;
        this.config = config;
        this.onSelect = onSelect;
        this.content = content;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.onFinish = onFinish;
        this.enabled = enabled;
        this.$$changedSecond = changedSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // the first changed mask is always 1; the constructor's changed value is not kept
        int changedFlags = ComposeUtils.interleaveBits(1);
        int changedFlagsSecond = ComposeUtils.interleaveBits(this.$$changedSecond);
        Function0 onFinish = this.onFinish;
        boolean enabled = this.enabled;
        // onFinish and enabled follow the seven callbacks, and the Composer and both converted
        // masks come last.
        PhotoCaptureViewKt.PhotoCaptureScreen(this.item, this.config, this.onSelect, this.content, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.seventhCallback, onFinish, enabled, composer, changedFlags, changedFlagsSecond);
        return Unit.INSTANCE;
    }
}
