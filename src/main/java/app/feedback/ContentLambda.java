/*
 * Wraps OfferSection.OfferSection as a two-argument content lambda. The constructor captures the
 * modifier, the two item lists, the title and the click callback, and invoke passes them on with
 * the Composer taken from the first argument.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final Modifier modifier;
    public final ArrayList items;
    public final ArrayList selected;
    public final String title;
    public final Function0 onClick;

    public ContentLambda(
            Modifier modifier,
            ArrayList items,
            ArrayList selected,
            String title,
            Function0 onClick,
            int fixupBits
    ) {
        this.modifier = modifier;
        this.items = items;
        this.selected = selected;
        this.title = title;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        // The constructor's fixupBits are not stored, so this is always interleaveBits(1). The
        // second invoke argument is never read.
        int fixup = ComposeUtils.interleaveBits(1);
        Modifier modifier = this.modifier;
        ArrayList items = this.items;
        ArrayList selected = this.selected;
        String title = this.title;
        Function0 onClick = this.onClick;
        OfferSection.OfferSection(modifier, items, selected, title, onClick, composer, fixup);
        return Unit.INSTANCE;
    }
}
