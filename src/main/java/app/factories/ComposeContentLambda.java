/*
 * Captures every argument of a NavContent call so Compose can rerun that call later as a function
 * of a composer and a change mask. The captured arguments are passed through unchanged on every
 * invoke. Only the first mask is recomputed, from the stored changed value rather than from the
 * caller's argument.
 */
package app.factories;

import app.dispatch2.NavHostBinder;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.c_2;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Class to implement Function2 to create a Compose Lambda to pass in to a composable call.
 */
public final class ComposeContentLambda implements Function2 {
    public final NavHostBinder state;
    public final String text;
    public final Modifier modifier;
    public final c_2 colors;
    public final Function1 onValueChange;
    public final Function1 onFocusChange;
    public final Function1 onDone;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    /**
     * The caller's original change mask. It is not passed to NavContent directly; see invoke.
     */
    public final int changed;
    public final int changedFlags;

    public ComposeContentLambda(final NavHostBinder state, final String text, final Modifier modifier, final c_2 colors,
        final Function1 onValueChange, final Function1 onFocusChange, final Function1 onDone, final Function1 onAction,
        final Function1 onSelect, final Function1 onDismiss, final int changed, final int changedFlags) {
        super();

        this.state = state;
        this.text = text;
        this.modifier = modifier;
        this.colors = colors;
        this.onValueChange = onValueChange;
        this.onFocusChange = onFocusChange;
        this.onDone = onDone;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * The changedArg passed in is never read. Each call derives its mask from the captured changed
     * value instead.
     */
    @Override
    public Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;

        // Bit 0 is set on the captured mask before it goes to interleaveBits. For example, changed
        // 6 becomes 7, and changed 7 stays 7. changedFlags goes through untouched.
        final int swipeFlags = ComposeUtils.interleaveBits(changed | 1);
        NavContentKt.NavContent(state, text, modifier, colors, onValueChange,  onFocusChange, onDone, onAction, onSelect, onDismiss, composer, swipeFlags, changedFlags);
        return Unit.INSTANCE;
    }
}
