/*
 * Replays FeedbackComponentsKt.FeedbackOption with a stored size, text, click action, enabled flag
 * and selected flag. The flags come from the constant 7 on every invoke rather than from a stored
 * mask. The call passes onClick before the two booleans.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextButtonComposable implements Function2<Composer, Integer, Unit> {
    public final boolean $enabled;
    public final Function0<Unit> $onClick;
    public final boolean $selected;
    public final int $size;
    public final String $text;

    public TextButtonComposable(int size, String text, Function0 onClick, boolean enabled, boolean selected, int changed) {
        this.$size = size;
        this.$text = text;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$onClick = onClick;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException, and its value is
        // otherwise ignored.
        num.getClass();
        int changedFlags = ComposeUtils.interleaveBits(7);
        boolean selected = this.$selected;
        Function0<Unit> onClick = this.$onClick;
        FeedbackComponentsKt.FeedbackOption(this.$size, this.$text, onClick, this.$enabled, selected, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
