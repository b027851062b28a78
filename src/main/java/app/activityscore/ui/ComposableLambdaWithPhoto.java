/*
 * Defers either the score item content, for variant 0, or the photo capture navigation, for any
 * other variant. It stores an item, a callback, an action, two content functions and the changed
 * flags. invoke casts the loosely typed slots to the chosen target's parameters and passes the
 * caller's Composer with flags built from changed.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;

import io.bratavo.voi.photocapture.PhotoCaptureFragment2;

import app.compose.util.ComposeUtils;
import app.photocapture.PhotoCaptureScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ComposableLambdaWithPhoto implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    /**
     * An ImprovingScoreItem for variant 0 and a PhotoCaptureFragment2 otherwise.
     */
    public final Object item;
    public final Function1 callback;
    public final Function0 action;
    /**
     * Function0 for variant 0 and Function4 otherwise; the cast happens only in invoke.
     */
    public final Function firstContent;
    /**
     * Function0 for variant 0 and Function1 otherwise.
     */
    public final Function secondContent;
    public final int changed;

    public ComposableLambdaWithPhoto(Object item, Function1 callback, Function0 action, Function firstContent, Function secondContent, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.callback = callback;
        this.action = action;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // All values other than 0 go to the photo capture branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Flags are changed with bit 0 set, e.g. 0 | 1 = 1, then passed through
                // interleaveBits.
                ImprovingScoreComponents.ScoreItemContent((ImprovingScoreItem) this.item, this.callback, this.action, (Function0) this.firstContent, (Function0) this.secondContent, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer photoComposer = (Composer) p1;
                ((Number) p2).intValue();
                // The callback and action sit in the same positions as in variant 0; only the item
                // and content casts change.
                PhotoCaptureScreenKt.photoCaptureNavigation((PhotoCaptureFragment2) this.item, this.callback, this.action, (Function4) this.firstContent, (Function1) this.secondContent, photoComposer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
