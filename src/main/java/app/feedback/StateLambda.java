/*
 * Holds the arguments for UiComponents.INSTANCE.Snackbar and renders it when invoked with a
 * Composer. The second invoke argument is not used.
 */
package app.feedback;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2 {
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final String text;
    public final ArrayList items;
    public final int flags;

    public StateLambda(
            Function0 onClick,
            Function1 onValueChange,
            String text,
            ArrayList items,
            int fixupBits
    ) {
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.text = text;
        this.items = items;
        this.flags = fixupBits;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        int flags = this.flags;
        // ORing with 1 sets the lowest bit whatever flags holds, so flags 0 and flags 1 both give
        // interleaveBits(1).
        int fixup = ComposeUtils.interleaveBits(1 | flags);
        Function0 onClick = this.onClick;
        Function1 onValueChange = this.onValueChange;
        String text = this.text;
        ArrayList items = this.items;
        UiComponents.INSTANCE.Snackbar(onClick, onValueChange, text, items, composer, fixup);
        return Unit.INSTANCE;
    }
}
