/*
 * Stores the arguments of ButtonKt.IconButton and reissues that call on each invoke. Unlike the
 * Integer icon fields of the other button wrappers, iconRes here is a primitive int, and a
 * PainterSource travels with it; color is a packed long. The call passes modifier, enabled,
 * iconRes, painter, color, shape and onClick in that order, then the composer and the two masks.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import shape.ShapeSpec;

import painter.PainterSource;

public final class MeasuredComposable implements Function2<Composer, Integer, Unit> {
    public final long $color;
    public final boolean $enabled;
    public final int $iconRes;
    public final ShapeSpec $shape;
    public final Function0<Unit> $onClick;
    public final PainterSource $painter;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$default;

    public MeasuredComposable(Modifier modifier, boolean enabled, int iconRes, PainterSource painter, long color, ShapeSpec shape, Function0 onClick, int changed, int defaults) {
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$iconRes = iconRes;
        this.$painter = painter;
        this.$color = color;
        this.$shape = shape;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException here.
        num.getClass();
        // Bit 0 of the stored mask is forced on, so 8 becomes 9 before conversion.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        Function0<Unit> onClick = this.$onClick;
        int defaults = this.$$default;
        ButtonKt.IconButton(this.$modifier, this.$enabled, this.$iconRes, this.$painter, this.$color, this.$shape, onClick, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
