/*
 * Captures a capture item, camera state, an enabled flag, a Function1 change callback and a
 * changed mask, and on invoke calls PhotoCaptureViewKt.ToolbarRow with them and the Composer.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final CaptureState item;
    public final CameraState2 config;
    /**
     * Read once per invoke and passed on; the flag is fixed at construction, so a new instance is
     * needed to pass a different value.
     */
    public final boolean $enabled;
    /**
     * Passed on as given; invoke does not call it.
     */
    public final Function1 onChange;
    public final int $$changed;

    public ToggleLambda(CaptureState item, CameraState2 config, boolean enabled, Function1 onChange, int changed) {
        this.item = item;
        this.config = config;
        this.$enabled = enabled;
        this.onChange = onChange;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is set on a copy, so 2 becomes 3 while the field keeps 2.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        boolean enabled = this.$enabled;
        Function1 onChange = this.onChange;
        PhotoCaptureViewKt.ToolbarRow(this.item, this.config, enabled, onChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
