/*
 * Replays TitledMessageComponent.TitleWithButton with arguments captured at construction:
 * modifier, icon resource, text, spacing, color, subtitle, enabled flag and click action. No
 * defaults mask is kept. The stored changed mask has bit 0 set and is converted by
 * ComposeUtils.interleaveBits on each invoke. iconRes and color are reference types and are
 * forwarded as they are.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposable implements Function2<Composer, Integer, Unit> {
    public final Color $color;
    public final boolean $enabled;
    public final Integer $iconRes;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final float $spacing;
    public final String $subtitle;
    public final String $text;
    public final int $$changed;

    public ButtonComposable(Modifier modifier, Integer iconRes, String text, float spacing, Color color, String subtitle, boolean enabled, Function0 onClick, int changed) {
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$text = text;
        this.$spacing = spacing;
        this.$color = color;
        this.$subtitle = subtitle;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check on the Integer argument; its value is not used.
        num.getClass();
        // Bit 0 is set here rather than in the constructor, so $$changed keeps the caller's value
        // for every replay.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        boolean enabled = this.$enabled;
        Function0 onClick = this.$onClick;
        TitledMessageComponent.TitleWithButton(this.$modifier, this.$iconRes, this.$text, this.$spacing, this.$color, this.$subtitle, enabled, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
