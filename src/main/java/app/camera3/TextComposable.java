/*
 * Compose calls this Function2 to rerun CameraComposablesKt.LabeledTextRow with the captured text,
 * enabled flag and modifier. The constructor's changed argument is not stored, so every call
 * passes interleaveBits(1) as the flags.
 */
package app.camera3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Modifier modifier;

    public TextComposable(String str, boolean z, Modifier modifier, int changed) {
        this.text = str;
        this.enabled = z;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        String str = this.text;
        boolean z = this.enabled;
        Modifier modifier = this.modifier;
        int interleaveBits = ComposeUtils.interleaveBits(1);
        // LabeledTextRow takes the enabled flag before the text, the reverse of the constructor's
        // order.
        CameraComposablesKt.LabeledTextRow(z, str, modifier, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
