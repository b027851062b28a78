/*
 * Captures a Modifier, a long value and two strings so that RideSummaryScreen.statisticRow can be
 * called later as a composable function.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLabelLambda implements Function2 {
    public final /* synthetic */ Modifier $modifier;
    public final /* synthetic */ long $value;
    public final /* synthetic */ String $label;
    public final /* synthetic */ String $unit;

    /**
     * Argument order is modifier, value, label, unit.
     */
    public TextLabelLambda(Modifier modifier, long j, String str, String str2, int i) {
        this.$modifier = modifier;
        this.$value = j;
        this.$label = str;
        this.$unit = str2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // A fixed 55 is passed to interleaveBits instead of any stored change value, so every call
        // sends the same derived value.
        int interleaveBits = ComposeUtils.interleaveBits(55);
        String str = this.$label;
        String str2 = this.$unit;
        RideSummaryScreen.statisticRow(this.$modifier, this.$value, str, str2, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
