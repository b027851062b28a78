/*
 * Keeps two callbacks, an untyped slot and an int so that one Function2 can draw either
 * SolvaRenScreen or MapControlsKt.InfoCard. The constructor used fixes kind and decides what the
 * slot and the int hold, and invoke casts them back. The branches use the int differently:
 * SolvaRenScreen gets it as part of the changed value, while InfoCard gets it as a plain argument.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import app.ui.payments.SolvaRenScreenKt;

/**
 * Kind 1 renders SolvaRenScreen with a String tag. Kind 0 renders InfoCard, with modifier holding a
 * Modifier.Companion and flags holding the km range.
 */
public final class ComposableTextLambda implements Function2 {
    public final int kind;
    public final Object modifier;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final int flags;

    /**
     * The String is stored in the field named modifier, and number goes into flags, which invoke
     * later OR-s with 1.
     */
    public ComposableTextLambda(final String dataItem, final Function0 marketOverrideOptional, final Function0 one, final int number) {
        this.kind = 1;
        this.modifier = dataItem;
        this.onFirst = marketOverrideOptional;
        this.onSecond = one;
        this.flags = number;
    }

    /**
     * Here one becomes onFirst and marketOverrideOptional becomes onSecond, and the view argument
     * is what ends up in flags.
     */
    public ComposableTextLambda(final int kmRange, final int view, final Modifier.Companion worker, final Function0 one, final Function0 marketOverrideOptional) {
        this.kind = 0;
        this.onFirst = one;
        this.onSecond = marketOverrideOptional;
        this.modifier = worker;
        this.flags = view;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        switch (kind) {
            default:
                final Composer composer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int changed = ComposeUtils.interleaveBits(flags | 1);
                final String tag = (String) modifier;
                final Function0 onClick = onFirst;
                final Function0 onDismiss = onSecond;
                SolvaRenScreenKt.SolvaRenScreen(tag, onClick, onDismiss, composer, changed);
                return Unit.INSTANCE;
            case 0:
                final Composer composer1 = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int changed2 = ComposeUtils.interleaveBits(1);
                final Modifier.Companion modifier = (Modifier.Companion) this.modifier;
                final int kmRange = this.flags;
                final Function0 onFirst = this.onFirst;
                final Function0 onSecond = this.onSecond;
                // InfoCard takes changed first and the Composer third, unlike the argument order
                // of the other calls in this file.
                MapControlsKt.InfoCard(changed2, kmRange, composer1, modifier, onFirst, onSecond);
                return Unit.INSTANCE;
        }
    }
}
