/*
 * Chooses between two composable calls by kind. Kind 0 passes a back stack entry, a
 * SaveableStateHolder and a content lambda to WorkflowHelpers.provideSaveableState; any other kind
 * calls ReviewScreenKt.LoadedContent with a loaded view state and two callbacks. Each call gets
 * fixed flags, not the incoming changed value.
 */
package app.factories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import app.compose.util.ComposeUtils;
import app.crash.WorkflowHelpers;
import app.dispatch2.NavBackStackEntry;
import app.receipts2.ReviewScreenKt;
import app.receipts2.ViewState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambda2;

public final class SwitchedStateLambda implements Function2
{
    public final int kind;

    public final Object owner;

    public final Object state;

    public final Function callback;

    /**
     * ordinal becomes kind, and the int before it is not stored.
     */
    public SwitchedStateLambda(Object owner, Object state, Function inner, int unused, int ordinal)
    {
        kind = ordinal;
        this.owner = owner;
        this.state = state;
        callback = inner;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        int kind = this.kind;

        var $composer = (Composer)object;

        // object2 must be a non-null Integer, or the unboxing throws.
        int $changed = ((Integer)object2).intValue();

        Unit value;

        switch(kind)
        {
            case 0:
            {
                // Kind 0 passes interleaveBits of 0x181, which has bits 0, 7 and 8 set; the other
                // branch passes interleaveBits of 1.
                int $changed4 = ComposeUtils.interleaveBits(0x181);

                WorkflowHelpers.provideSaveableState((NavBackStackEntry)owner, (SaveableStateHolder)state, (ComposableLambda2)callback, $composer, $changed4);
                value = Unit.a;

                return value;
            }
            default:
            {
                int $changed3 = ComposeUtils.interleaveBits(1);

                ReviewScreenKt.LoadedContent((ViewState.Loaded)owner, (Function1)state, (Function0)callback, $composer, $changed3);
                value = Unit.a;

                return value;
            }
        }
    }
}
