/*
 * Captures a Modifier.a_2, a capture item, camera state, padding and spacing floats and a changed
 * mask, and on invoke passes them with the Composer to CaptureOverlayKt.OverlayLayout.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.camera.CameraViewModel.CameraState2;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.photocapture.PhotoCaptureFragment2.CaptureState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedPaddedContentLambda implements Function2 {
    /**
     * Forwarded as the first argument of OverlayLayout, ahead of the item.
     */
    public final Modifier.a_2 $modifier;
    public final CaptureState item;
    public final CameraState2 config;
    /**
     * Padding and spacing are forwarded in that order; both are floats, so swapped constructor
     * arguments would compile without error.
     */
    public final float padding;
    public final float spacing;
    public final int $$changed;

    public ModifiedPaddedContentLambda(Modifier.a_2 modifier, CaptureState item, CameraState2 config, float padding, float spacing, int changed) {
        this.$modifier = modifier;
        this.item = item;
        this.config = config;
        this.padding = padding;
        this.spacing = spacing;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // A stored mask of 4 becomes 5 before conversion; the field itself stays 4.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        float padding = this.padding;
        float spacing = this.spacing;
        CaptureOverlayKt.OverlayLayout(this.$modifier, this.item, this.config, padding, spacing, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
