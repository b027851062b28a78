/*
 * Captures the inputs of DestinationHomeKt.FilterButton and draws it whenever invoked with a
 * Composer. The modifier, callback, enabled flag, label, changedFlags and selected flag are
 * forwarded in that order, with defaultFlags last. Here changedFlags is an ordinary FilterButton
 * argument and does not feed the changed value.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import io.bratavo.voi.home.DestinationHomeKt;

public final class ComposableToggleLambda implements Function2 {
    public final Modifier modifier;
    public final Function0 onClick;
    public final boolean enabled;
    public final String label;
    public final int changedFlags;
    public final boolean selected;
    public final int defaultFlags;

    public ComposableToggleLambda(final Modifier dataItem, final Function0 one, final boolean flag, final String s,
                                  final int predicate, final boolean stateTwo, final int time, final int data) {
        this.modifier = dataItem;
        this.onClick = one;
        this.enabled = flag;
        this.label = s;
        this.changedFlags = predicate;
        this.selected = stateTwo;
        this.defaultFlags = data;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        // The changed value always comes from the constant 24577, not from any captured field.
        final int changed = ComposeUtils.interleaveBits(24577);
        final boolean selected = this.selected;
        final int defaultFlags = this.defaultFlags;
        // The Composer sits after selected and before changed and defaultFlags.
        DestinationHomeKt.FilterButton(this.modifier, this.onClick, this.enabled, this.label, this.changedFlags, selected, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
