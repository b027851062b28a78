/*
 * Replays TitledMessageComponent.SlotRow with a stored modifier, optional icon resource, text,
 * spacing, tint and a ComposableLambda2 slot. The slot lambda is passed along, not called here, so
 * SlotRow decides when it composes. Only a changed mask is kept; there is no defaults mask to
 * forward.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import composable.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconTextComposable implements Function2<Composer, Integer, Unit> {
    public final Integer $iconRes;
    public final Modifier $modifier;
    public final float $spacing;
    public final ComposableLambda2 $style;
    public final String $text;
    public final Color $tint;
    public final int $$changed;

    public IconTextComposable(Modifier modifier, Integer iconRes, String text, float spacing, Color tint, ComposableLambda2 style, int changed) {
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$text = text;
        this.$spacing = spacing;
        this.$tint = tint;
        this.$style = style;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check on the Integer argument; its value is not used.
        num.getClass();
        // Bit 0 is set on each invoke, so a stored 0 converts as 1.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        ComposableLambda2 style = this.$style;
        TitledMessageComponent.SlotRow(this.$modifier, this.$iconRes, this.$text, this.$spacing, this.$tint, style, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
