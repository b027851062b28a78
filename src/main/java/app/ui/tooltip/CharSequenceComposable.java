/*
 * Each replay passes the captured modifier, text, icon resource and packed long color, in that
 * order. The flags come from the fixed constant 3073 rather than from a stored mask, so every
 * replay passes the same flags whatever the caller gave as changed.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of IconTitleKt.IconTitle. The modifier is typed Modifier.a_2 and the
 * text is any CharSequence.
 */
public final class CharSequenceComposable implements Function2<Composer, Integer, Unit> {
    public final long $color;
    public final int $iconRes;
    public final Modifier.a_2 $modifier;
    public final CharSequence $text;

    public CharSequenceComposable(Modifier.a_2 modifier, CharSequence text, int iconRes, long color, int changed) {
        this.$modifier = modifier;
        this.$text = text;
        this.$iconRes = iconRes;
        this.$color = color;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException, and its value is
        // otherwise ignored.
        num.getClass();
        int changedFlags = ComposeUtils.interleaveBits(3073);
        int iconRes = this.$iconRes;
        long color = this.$color;
        IconTitleKt.IconTitle(this.$modifier, this.$text, iconRes, color, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
