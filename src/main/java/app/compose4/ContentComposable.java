/*
 * Function2 lambda that, when Compose calls it with a Composer, renders SelectableListItemContent
 * with the captured modifier, tag, content callback and animated flag.
 */
package app.compose4;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    public final String tag;
    public final Function0 content;
    public final boolean animated;
    public final Modifier modifier;

    /**
     * The leading int argument is not stored.
     */
    public ContentComposable(int unused, Modifier modifier, String tag, Function0 content, boolean animated) {
        this.modifier = modifier;
        this.tag = tag;
        this.content = content;
        this.animated = animated;
    }

    @Override
    public final Object invoke(Object composer, Object unused) {
        ((Integer) unused).getClass();
        // The second argument is only cast to Integer and then discarded. The flags passed here
        // are ComposeUtils.interleaveBits(24577) and 0.
        SelectableListItemKt.SelectableListItemContent(
                modifier, tag, content, animated,
                (Composer) composer, ComposeUtils.interleaveBits(24577), 0);
        return Unit.INSTANCE;
    }
}
