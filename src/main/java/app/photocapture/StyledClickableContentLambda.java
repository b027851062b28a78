/*
 * Stores a Modifier.a_2, a CaptureControl, camera state, a click callback and a changed mask, and
 * each invoke forwards them with the Composer to PhotoCaptureScreen.ControlButton.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StyledClickableContentLambda implements Function2 {
    public final Modifier.a_2 $modifier;
    /**
     * Passed as the second argument of ControlButton, between the modifier and the camera state.
     */
    public final CaptureControl style;
    public final CameraState2 config;
    /**
     * Forwarded as given; invoke does not run it.
     */
    public final Function0 onClick;
    public final int $$changed;

    public StyledClickableContentLambda(Modifier.a_2 modifier, CaptureControl style, CameraState2 config, Function0 onClick, int changed) {
        this.$modifier = modifier;
        this.style = style;
        this.config = config;
        this.onClick = onClick;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // A stored mask of 0 becomes 1 and a stored 9 stays 9 before conversion.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        CameraState2 config = this.config;
        Function0 onClick = this.onClick;
        PhotoCaptureScreen.ControlButton(this.$modifier, this.style, config, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
