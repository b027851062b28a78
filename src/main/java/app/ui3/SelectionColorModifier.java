/*
 * Modifier factory for composition that reads a color from the LOCAL_SELECTION_COLORS local and
 * attaches a drawWithCache block built by DrawCacheCallback, reusing a previously stored block
 * unless an input changed.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.state3.ComposerDefaults;
import drawcache.DrawCacheModifiers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SelectionColorModifier implements Function3 {
    public final boolean enabled;
    public final Function0 onClick;

    public SelectionColorModifier(Function0 onClick, boolean enabled) {
        this.onClick = onClick;
        this.enabled = enabled;
    }

    public final Object invoke(Object p1, Object p2, Object p3) {
        long color;
        Modifier modifier = (Modifier) p1;
        Composer composer = (Composer) p2;
        ((Integer) p3).intValue();
        composer.startReplaceGroup(-196777734);
        ComposerDefaults composerDefaults = ComposerKt.a;
        color = ((TextSelectionColors) composer.A(SelectionColorLocals.LOCAL_SELECTION_COLORS)).b();
        // Plain | rather than || makes the f, Y and a checks each run on every call, even when an
        // earlier one already returned true.
        boolean colorChanged = composer.f(color);
        boolean changed = colorChanged | composer.Y(this.onClick);
        boolean enabledChanged = composer.a(this.enabled);
        boolean invalid = changed | enabledChanged;
        Object cached = composer.G();
        // A new callback is built and handed to x when any check reported true or G returned the
        // Composer.Companion.b value; otherwise the object G returned is reused.
        if (invalid || cached == Composer.Companion.b) {
            cached = new DrawCacheCallback(color, this.onClick, this.enabled);
            composer.x(cached);
        }
        Modifier then = DrawCacheModifiers.drawWithCache(modifier, (Function1) cached);
        composer.S();
        return then;
    }
}
