/*
 * The changed flags come from the constant 385, not from any constructor argument. The value given
 * as changed at construction therefore has no effect on the replay. The CharSequence tag goes
 * first, ahead of size, packed long color, text and the action.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of IconTitleKt.IconTitleWithButton and replays them, with onClick,
 * on the supplied Composer.
 */
public final class LabelComposable implements Function2<Composer, Integer, Unit> {
    public final long $color;
    public final Function0<Unit> $onClick;
    public final int $size;
    public final String $text;
    /**
     * Held as a CharSequence, so styled text reaches IconTitleWithButton without conversion to
     * String.
     */
    public final CharSequence $tag;

    public LabelComposable(CharSequence tag, int size, long color, String text, Function0 onClick, int changed) {
        this.$tag = tag;
        this.$size = size;
        this.$color = color;
        this.$text = text;
        this.$onClick = onClick;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException here.
        num.getClass();
        int changedFlags = ComposeUtils.interleaveBits(385);
        String text = this.$text;
        Function0<Unit> onClick = this.$onClick;
        IconTitleKt.IconTitleWithButton(this.$tag, this.$size, this.$color, text, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
