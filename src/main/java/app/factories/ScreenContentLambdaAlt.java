/*
 * Stores the full argument list of NavHostScreen.Content and replays it when invoked as a
 * Function2 with a Composer and a changed value. invoke passes the state, controller, modifier,
 * alignment and five callbacks in their stored order, then returns Unit.
 */
package app.factories;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.dispatch2.NavHostBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambdaAlt implements Function2
{
    public final NavHostBinder state;

    public final androidx.navigation.g_2 navController;

    public final Modifier modifier;

    public final Alignment alignment;

    public final Function1 onFirstAction;

    public final Function1 onSecondActionAction;

    public final Function1 onThirdAction;

    public final Function1 onFourthAction;

    public final Function1 onActionAction;

    /**
     * Flags fixed at construction; the flags handed to Content are derived from these rather than
     * from invoke's second argument.
     */
    public final int changedFlags;

    public ScreenContentLambdaAlt(NavHostBinder state, androidx.navigation.g_2 navController, Modifier modifier, Alignment alignment, Function1 onFirstAction, Function1 onSecondActionAction, Function1 onThirdAction, Function1 onFourthAction, Function1 onActionAction, int changedFlags)
    {
        this.state = state;

        this.navController = navController;

        this.modifier = modifier;

        this.alignment = alignment;

        this.onFirstAction = onFirstAction;
        this.onSecondActionAction = onSecondActionAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.onActionAction = onActionAction;

        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        int flags;

        // object must be a Composer and object2 a non-null Integer; otherwise the cast or unboxing
        // throws.
        var $composer = (Composer)object;

        int $changed = (Integer)object2;

        // The lowest bit is forced on before interleaveBits: stored flags 4 become 5, and stored
        // flags 5 are unchanged.
        flags = ComposeUtils.interleaveBits(changedFlags | 0x1);

        var onSecondAction = onSecondActionAction;
        var onThirdAction = this.onThirdAction;
        var onFourthAction = this.onFourthAction;

        var onAction = onActionAction;

        NavHostScreen.Content(state, navController, modifier, alignment, onFirstAction, onSecondAction, onThirdAction, onFourthAction, onAction, $composer, flags);

        return Unit.a;
    }
}
