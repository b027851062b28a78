/*
 * Captures every argument of ButtonKt.PresetButton in final fields and replays that call each time
 * it is invoked with a Composer. The call gets the values in constructor order: modifier, iconRes,
 * enabled, text, color, button, shape, onClick, then the composer and the two masks. Nothing is
 * mutated, so invoke can run any number of times with the same arguments.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import shape.ShapeSpec;

public final class ActionFieldComposable implements Function2<Composer, Integer, Unit> {
    public final ButtonSize $button;
    public final ButtonColor $color;
    public final boolean $enabled;
    public final Integer $iconRes;
    public final ShapeSpec $shape;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final String $text;
    public final int $$changed;
    public final int $$default;

    public ActionFieldComposable(Modifier modifier, Integer iconRes, boolean enabled, String text, ButtonColor color, ButtonSize button, ShapeSpec shape, Function0 onClick, int changed, int defaults) {
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$enabled = enabled;
        this.$text = text;
        this.$color = color;
        this.$button = button;
        this.$shape = shape;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException, and its value is
        // otherwise ignored.
        num.getClass();
        // The stored mask gets bit 0 forced on before ComposeUtils.interleaveBits, so 4 becomes 5.
        // The defaults mask is forwarded unchanged.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        Function0<Unit> onClick = this.$onClick;
        int defaults = this.$$default;
        ButtonKt.PresetButton(this.$modifier, this.$iconRes, this.$enabled, this.$text, this.$color, this.$button, this.$shape, onClick, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
