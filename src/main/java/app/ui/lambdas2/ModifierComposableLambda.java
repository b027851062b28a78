/*
 * Captures map overlay and action state, a Modifier.Companion and a Function2 content slot, and on
 * each invoke with a Composer draws MapControlsKt.RideSlotContent with them. The captured flags
 * word, with its low bit set, goes through interleaveBits to become the changed value.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;

public final class ModifierComposableLambda implements Function2 {
    public final MapOverlayState state;
    public final MapActionsState params;
    public final Modifier.Companion modifier;
    public final Function2 content;
    public final int flags;

    /**
     * The parameter names differ from the fields: amount is stored as modifier and
     * selectedVehicleType as content.
     */
    public ModifierComposableLambda(final MapOverlayState dataItem, final MapActionsState interactions, final Modifier.Companion amount, final Function2 selectedVehicleType, final int switcher) {
        this.state = dataItem;
        this.params = interactions;
        this.modifier = amount;
        this.content = selectedVehicleType;
        this.flags = switcher;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        final int changed = ComposeUtils.interleaveBits(flags | 1);
        final Modifier.Companion modifier = this.modifier;
        final Function2 content = this.content;
        MapControlsKt.RideSlotContent(state, params, modifier, content, composer, changed);
        return Unit.INSTANCE;
    }
}
