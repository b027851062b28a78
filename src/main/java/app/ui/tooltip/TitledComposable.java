/*
 * Captures the arguments of ButtonKt.ColoredButton and reissues the call with each Composer it is
 * given. It carries two packed long colors, color and contentColor, where the other button
 * wrappers take one ButtonColor. The call passes modifier, iconRes, enabled, title, both colors,
 * size and onClick, then the composer and the two masks.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledComposable implements Function2<Composer, Integer, Unit> {
    public final long $color;
    public final long $contentColor;
    public final boolean $enabled;
    public final Integer $iconRes;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final ButtonSize $size;
    public final String $title;
    public final int $$changed;
    public final int $$default;

    public TitledComposable(Modifier modifier, Integer iconRes, boolean enabled, String title, long color, long contentColor, ButtonSize size, Function0 onClick, int changed, int defaults) {
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$enabled = enabled;
        this.$title = title;
        this.$color = color;
        this.$contentColor = contentColor;
        this.$size = size;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException here.
        num.getClass();
        // A stored changed of 6 is converted as 7, and the defaults mask is passed as stored.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        Function0<Unit> onClick = this.$onClick;
        int defaults = this.$$default;
        ButtonKt.ColoredButton(this.$modifier, this.$iconRes, this.$enabled, this.$title, this.$color, this.$contentColor, this.$size, onClick, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
