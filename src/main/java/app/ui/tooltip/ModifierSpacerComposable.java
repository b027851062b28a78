/*
 * Replays DividerKt.Divider with a stored modifier and the two Compose masks. The defaults mask is
 * used as given, and the changed mask has bit 0 set before conversion.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierSpacerComposable implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    public final int $$default;
    public final Modifier $modifier;

    public ModifierSpacerComposable(Modifier modifier, int changed, int defaults) {
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: the Integer's value is not read.
        num.getClass();
        // Conversion happens on each invoke, which leaves the stored mask untouched for later
        // replays.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        // Divider takes the Composer before the flags and $$default last.
        DividerKt.Divider(this.$modifier, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
