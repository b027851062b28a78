/*
 * A composable body that draws one of two screens, picked by the mode fixed in the constructor.
 * The first constructor sets mode 0 and renders a themed document through DocumentRenderer. The
 * second sets mode 1 and renders embedded content with an event tracker. Fields are typed as
 * Object where the two modes store different types, and invoke casts them back to the types of the
 * current mode.
 */
package app.payment.button;

import app.compose.util.ComposeUtils;

import analytics.EventTracker;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.bratavo.oyster.DocumentRenderer;
import io.bratavo.oyster.OysterTheme;
import io.bratavo.oyster.ThemedColorHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.oyster.embed.OysterEmbedView;

public final class ComposableLambda2 implements Function2 {
    public final Object modifier;
    public final ThemedColorHolder content;
    public final Function1 onChange;
    public final Object bodyContent;
    public final int flags;
    // 0 renders the document, 1 renders the embedded content
    public final int mode;

    public ComposableLambda2(ThemedColorHolder content, OysterTheme modifier, Function1 onChange, Function1 bodyContent, int i2) {
        this.mode = 0;
        this.content = content;
        this.modifier = modifier;
        this.onChange = onChange;
        this.bodyContent = bodyContent;
        this.flags = i2;
    }

    public ComposableLambda2(Modifier modifier, ThemedColorHolder content, EventTracker bodyContent, Function1 onChange, int K, int flags2) {
        this.mode = 1;
        this.modifier = modifier;
        this.content = content;
        this.bodyContent = bodyContent;
        this.onChange = onChange;
        this.flags = flags2;
    }

    @Override
    public final Object invoke(Object c, Object changed) {
        Composer _out = (Composer) c;
        ((Integer) changed).getClass();
        Function1 function1 = onChange;
        int n = mode;
        // Any mode other than 0 takes the embedded-content branch.
        return switch (n) {
            case 0 -> {
                // Mode 0 sets bit 0 of flags before interleaveBits and passes no separate flags
                // argument. Mode 1 passes the fixed value 65 there and hands flags on unchanged as
                // an extra argument.
                int str = ComposeUtils.interleaveBits(flags | 1);
                Function1 function12 = (Function1) bodyContent;
                DocumentRenderer.renderDocument(content, (OysterTheme) modifier, function1, function12, _out, str);
                yield Unit.INSTANCE;
            }
            default -> {
                int str = ComposeUtils.interleaveBits(65);
                int i2 = flags;
                OysterEmbedView.EmbedContent((Modifier) modifier, content, (EventTracker) bodyContent, function1, _out, str, i2);
                yield Unit.INSTANCE;
            }
        };
    }
}
