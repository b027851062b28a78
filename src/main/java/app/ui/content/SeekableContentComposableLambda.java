/*
 * Stores the arguments of one AppTheme.renderNavigation call and replays it when invoked as a
 * Compose content function: a content source, a navigation state, layout values and callbacks.
 * invoke ignores the Integer it receives, derives the flags word from the stored flags and returns
 * Unit.
 */
package app.ui.content;

import app.dorlenex.AppTheme;

import app.compose.util.ComposeUtils;

import app.obvador.compose.BiActionLambda;

import backstack.ContentSource;

import navigation.compose.NavigationState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SeekableContentComposableLambda implements Function2 {
    public final androidx.compose.ui.c_2 alignment;
    public final BiActionLambda content;
    public final int flags;
    public final Modifier modifier;
    public final Function1 onDismiss;
    public final Function1 onSelect;
    public final ContentSource source;
    public final NavigationState transition;

    /**
     * Parameter order matches the argument order of renderNavigation in invoke, with flags last.
     * onSelect and onDismiss share a type, so swapping them would still compile.
     */
    public SeekableContentComposableLambda(
            ContentSource contentSource,
            NavigationState navigationState,
            Modifier modifier,
            androidx.compose.ui.c_2 alignment,
            Function1 function1,
            Function1 function12,
            BiActionLambda biActionLambda,
            int flags) {
        this.source = contentSource;
        this.transition = navigationState;
        this.modifier = modifier;
        this.alignment = alignment;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.content = biActionLambda;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags word is computed inline as ComposeUtils.interleaveBits(flags | 1); for
        // example, flags 6 is passed on as interleaveBits(7).
        AppTheme.renderNavigation(
                this.source,
                this.transition,
                this.modifier,
                this.alignment,
                this.onSelect,
                this.onDismiss,
                this.content,
                composer,
                ComposeUtils.interleaveBits(this.flags | 1));
        return Unit.INSTANCE;
    }
}
