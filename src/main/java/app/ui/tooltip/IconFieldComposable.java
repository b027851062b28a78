/*
 * Holds the arguments of ButtonKtKt.TextButton and repeats that call each time it is invoked with
 * a Composer. The target receives modifier, iconRes, enabled, text, color, button and onClick in
 * that order. These are followed by the composer, the converted changed flags and the raw defaults
 * mask.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconFieldComposable implements Function2<Composer, Integer, Unit> {
    public final ButtonSize $button;
    public final ButtonColor $color;
    public final boolean $enabled;
    public final Integer $iconRes;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final String $text;
    public final int $$changed;
    public final int $$default;

    public IconFieldComposable(Modifier modifier, Integer iconRes, boolean enabled, String text, ButtonColor color, ButtonSize button, Function0 onClick, int changed, int defaults) {
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$enabled = enabled;
        this.$text = text;
        this.$color = color;
        this.$button = button;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException here.
        num.getClass();
        // A stored changed of 0 is converted as 1, because bit 0 is always forced on.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        Function0<Unit> onClick = this.$onClick;
        int defaults = this.$$default;
        ButtonKtKt.TextButton(this.$modifier, this.$iconRes, this.$enabled, this.$text, this.$color, this.$button, onClick, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
