/*
 * Defers a call to RidesScreenKt.titledLabel with a text, two TextStyle values and two callbacks.
 * invoke adds the Composer and interleaveBits(1) and returns Unit.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final TextStyle textStyle;
    /**
     * Passed right after textStyle. Swapping the two styles would still compile because they share
     * a type.
     */
    public final TextStyle secondaryTextStyle;
    public final Function0 onDismiss;

    
    public TextFieldContent(String text, Function0 onClick, TextStyle textStyle, TextStyle secondaryTextStyle, Function0 onDismiss, int i) {
        this.text = text;
        this.onClick = onClick;
        this.textStyle = textStyle;
        this.secondaryTextStyle = secondaryTextStyle;
        this.onDismiss = onDismiss;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            int changed2 = ComposeUtils.interleaveBits(1);
            // The text and callbacks go in constructor order. Neither callback is run here;
            // titledLabel decides when to call them.
            RidesScreenKt.titledLabel(text, this.onClick, this.textStyle, this.secondaryTextStyle, this.onDismiss, realComposer, changed2);
            return Unit.INSTANCE;
        }
    }
