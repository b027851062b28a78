/*
 * Holds the arguments for one of two composable calls. One is a menu item on the activity score
 * screen, with title, subtitle, painter and click action. The other is MaterialLayout, with two
 * composable content lambdas. Each constructor fixes its own variant and fills the same three
 * object slots, the modifier and the content with different types, and invoke casts them back to
 * match.
 */
package app.activityscore.ui;

import androidx.compose.material3.f4_2;
import androidx.compose.material3.k4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import composablelambda.ComposableLambda2;
import material.MaterialLayoutKt;

public final class ComposableLambdaWithText implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    /**
     * Title for variant 0, an f4_2 for variant 1.
     */
    public final Object first;
    /**
     * Subtitle for variant 0, the first content lambda for variant 1.
     */
    public final Object second;
    /**
     * Painter for variant 0, a k4_2 for variant 1.
     */
    public final Object third;
    public final Modifier modifier;
    /**
     * The click action for variant 0, the second content lambda for variant 1.
     */
    public final Function content;
    public final int changed;

    public ComposableLambdaWithText(Modifier modifier, String title, String subtitle, Painter painter, Function0 onClick, int changed) {
        this.variant = 0;
        this.modifier = modifier;
        this.first = title;
        this.second = subtitle;
        this.third = painter;
        this.content = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The Composer cast is done once before the switch, since both branches need it.
        Composer composer = (Composer) p1;
        switch (this.variant) {
            case 0:
                ((Number) p2).intValue();
                // Flags are changed with bit 0 set, e.g. 2 becomes 3, then passed through
                // interleaveBits.
                ActivityScoreScreenKt.MenuItem(this.modifier, (String) this.first, (String) this.second, (Painter) this.third, (Function0) this.content, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) p2).intValue();
                // The modifier is passed fourth here, after the three slots, whereas variant 0
                // passes it first.
                MaterialLayoutKt.MaterialLayout((f4_2) this.first, (ComposableLambda2) this.second, (k4_2) this.third, this.modifier, (ComposableLambda2) this.content, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public ComposableLambdaWithText(f4_2 style, ComposableLambda2 firstContent, k4_2 options, Modifier modifier, ComposableLambda2 secondContent, int changed) {
        this.variant = 1;
        this.first = style;
        this.second = firstContent;
        this.third = options;
        this.modifier = modifier;
        this.content = secondContent;
        this.changed = changed;
    }
}
