/*
 * Replays a call to AppSetCallHelper.TextWithStyle with the captured color, text style and
 * content, for use as a Compose Function2 of a Composer and a changed argument.
 */
package app.compose.layout2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import app.ui.callbacks.AppSetCallHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledContentLambda implements Function2 {
    public final long color;
    public final TextStyle textStyle;
    public final Function2 content;
    public final int changedBits;

    public StyledContentLambda(long color, TextStyle textStyle, Function2 content, int changedBits) {
        this.content = content;
        this.textStyle = textStyle;
        this.color = color;
        this.changedBits = changedBits;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only the captured changedBits, with the lowest bit set, feed the flags. The changed
        // argument passed to invoke is not used for them.
        int flags = C2.o_2.s(this.changedBits | 1);
        AppSetCallHelper.TextWithStyle(color, textStyle, content, composer, flags);
        return Unit.INSTANCE;
    }
}
