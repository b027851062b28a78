/*
 * Captures a Modifier, label text, a click callback, a TextStyle and two flag words, and on each
 * invoke with a Composer calls RidesScreenKt.keyedLabel with them in that order. changedFlags
 * feeds the changed value, and defaultFlags is passed through as the last argument.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;

public final class ComposableTextStyleLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final Function0 onClick;
    public final TextStyle style;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableTextStyleLambda(final Modifier dataItem, final String s, final Function0 marketOverrideOptional,
                                     final TextStyle textStyle, final int predicate, final int data) {
        this.modifier = dataItem;
        this.text = s;
        this.onClick = marketOverrideOptional;
        this.style = textStyle;
        this.changedFlags = predicate;
        this.defaultFlags = data;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        // changedFlags | 1 forces the low bit, so 0 becomes 1 and 2 becomes 3 before
        // interleaveBits.
        final int changed = ComposeUtils.interleaveBits(changedFlags | 1);
        final TextStyle style = this.style;
        final int defaultFlags = this.defaultFlags;
        RidesScreenKt.keyedLabel(modifier, text, onClick, style, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
