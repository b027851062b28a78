/*
 * Has the same shape as StyledContentLambda, but the captured color, text style and content go to
 * F0_2.b instead.
 */
package app.compose.layout2;

import Z0.F0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledTextLambda implements Function2 {
    /**
     * Kept as a raw long and passed unchanged as the first argument of F0_2.b.
     */
    public final long color;
    public final TextStyle textStyle;
    public final Function2 content;
    public final int changedBits;

    public StyledTextLambda(long color, TextStyle textStyle, Function2 content, int changedBits) {
        this.content = content;
        this.textStyle = textStyle;
        this.color = color;
        this.changedBits = changedBits;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The lowest bit is set on the captured bits before C2.o_2.s, and the invoke argument does
        // not change the result.
        int flags = C2.o_2.s(changedBits | 1);
        TextStyle textstyle = textStyle;
        Function2 function2 = content;
        F0_2.b(color, textstyle, function2, composer, flags);
        return Unit.INSTANCE;
    }
}
