/*
 * Captures the arguments of TitledMessageComponent.TitledCard: modifier, optional icon resource,
 * title, subtitle, enabled flag, spacing and tint, plus the changed and defaults masks. Each
 * invoke converts the changed mask with bit 0 set. The defaults mask is passed unchanged, so the
 * defaults given at construction reach TitledCard the same way on every replay.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledIconComposable implements Function2<Composer, Integer, Unit> {
    public final Integer $iconRes;
    public final Modifier $modifier;
    public final String $title;
    public final String $subtitle;
    public final boolean $enabled;
    public final float $spacing;
    public final Color $tint;
    public final int $$changed;
    public final int $$default;

    public LabeledIconComposable(Modifier modifier, Integer iconRes, String title, String subtitle, boolean enabled, float spacing, Color tint, int changed, int defaults) {
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$enabled = enabled;
        this.$spacing = spacing;
        this.$tint = tint;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check on the Integer argument; its value is otherwise ignored.
        num.getClass();
        // A stored mask of 4 is converted as 5; the stored field itself is never changed.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        Color tint = this.$tint;
        int defaults = this.$$default;
        TitledMessageComponent.TitledCard(this.$modifier, this.$iconRes, this.$title, this.$subtitle, this.$enabled, this.$spacing, tint, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
