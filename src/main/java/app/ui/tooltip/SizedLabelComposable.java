/*
 * Captures a modifier and a packed long color for DividerComponent.Divider, a different target
 * from the DividerKt.Divider used by the modifier-only wrapper. Each invoke sets bit 0 of the
 * changed mask, converts it and passes the defaults mask as stored.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedLabelComposable implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    public final int $$default;
    public final long $color;
    public final Modifier $modifier;

    public SizedLabelComposable(Modifier modifier, long color, int changed, int defaults) {
        this.$modifier = modifier;
        this.$color = color;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        num.getClass();
        // A stored 0 converts as 1, and an odd mask stays the same.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        long color = this.$color;
        int defaults = this.$$default;
        DividerComponent.Divider(this.$modifier, color, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
