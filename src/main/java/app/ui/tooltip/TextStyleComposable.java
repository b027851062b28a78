/*
 * Replays ContentContainer.container with a stored modifier, a packed long color and a
 * ComposableLambda2 slot, plus the changed and defaults masks. The slot lambda is forwarded
 * without being called, so container decides when it composes. The changed mask gets bit 0 set and
 * is converted on each invoke.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import composable.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleComposable implements Function2<Composer, Integer, Unit> {
    public final long $color;
    public final ComposableLambda2 $style;
    public final int $$changed;
    public final int $$default;
    public final Modifier $modifier;

    public TextStyleComposable(Modifier modifier, long color, ComposableLambda2 style, int changed, int defaults) {
        this.$modifier = modifier;
        this.$color = color;
        this.$style = style;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check on the Integer argument.
        num.getClass();
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        ComposableLambda2 style = this.$style;
        int defaults = this.$$default;
        ContentContainer.container(this.$modifier, this.$color, style, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
