/*
 * Adapts collapsePriceButton to the generic two-argument Compose lambda shape, carrying its text,
 * enabled state and click handler.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EndrideButtonLambda implements Function2 {
    public final String $text;
    public final boolean $enabled;
    public final Function0 $onClick;

    /**
     * The trailing int is not stored.
     */
    public EndrideButtonLambda(String str, boolean z, Function0 function0, int i) {
        this.$text = str;
        this.$enabled = z;
        this.$onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Casts the Composer and flag arguments, then returns Unit whatever the composable does.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.a;
    }

    public final void invoke(Composer composer, int i) {
        // The caller's flag int i is ignored, and a fixed value built from 49 is passed instead.
        EndRideFeedbackKt.collapsePriceButton(this.$text, this.$enabled, this.$onClick, composer, ComposeUtils.interleaveBits(49));
    }
}
