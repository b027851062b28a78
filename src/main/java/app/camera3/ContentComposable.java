/*
 * Compose calls this Function2 to redraw CameraPreviewSection with the captured enabled flag and
 * action callback. It ignores the change value it is given and instead sends the captured
 * $changed, with its lowest bit set, through ComposeUtils.interleaveBits.
 */
package app.camera3;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    public final boolean enabled;
    public final int $changed;
    public final Function1 onAction;

    public ContentComposable(boolean enabled, Function1 onAction, int changed) {
        this.enabled = enabled;
        this.onAction = onAction;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int interleaveBits = ComposeUtils.interleaveBits(this.$changed | 1);
        CameraComposablesKt.CameraPreviewSection(this.enabled, this.onAction, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
