/*
 * Captures the arguments of ButtonKtKt.OutlinedButton, including a hint string that the TextButton
 * wrapper lacks, and replays the call on a supplied Composer. The fields are final and set once,
 * so repeated invocations issue identical calls. The changed mask is stored raw and adjusted only
 * at call time. The defaults mask is forwarded as stored.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FieldLabelComposable implements Function2<Composer, Integer, Unit> {
    public final ButtonSize $button;
    public final ButtonColor $color;
    public final boolean $enabled;
    public final String $hint;
    public final Integer $iconRes;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final String $text;
    public final int $$changed;
    public final int $$default;

    public FieldLabelComposable(Modifier modifier, Integer iconRes, boolean enabled, String text, String hint, ButtonColor color, ButtonSize button, Function0 onClick, int changed, int defaults) {
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$enabled = enabled;
        this.$text = text;
        this.$hint = hint;
        this.$color = color;
        this.$button = button;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException, and its value is
        // otherwise ignored.
        num.getClass();
        // Bit 0 is forced on before conversion, so a stored 2 becomes 3 and an already-odd mask is
        // unchanged.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        Function0<Unit> onClick = this.$onClick;
        int defaults = this.$$default;
        ButtonKtKt.OutlinedButton(this.$modifier, this.$iconRes, this.$enabled, this.$text, this.$hint, this.$color, this.$button, onClick, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
