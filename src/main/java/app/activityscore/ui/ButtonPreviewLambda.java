/*
 * Wraps either a single callback or a LinkButtonPreviewData, together with a change value, as a
 * two-argument composable function that dispatches on $r8$classId.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;

import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.LinkButtonPreviewData;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonPreviewLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $this_ActivityScoreScreen;
    public final /* synthetic */ int $r8$classId;

    /**
     * Parameters are (change value, branch id, captured object), so new ButtonPreviewLambda(4, 0,
     * onClick) targets the action button branch with $$changed set to 4.
     */
    public ButtonPreviewLambda(int i, int i2, Object obj) {
        this.$r8$classId = i2;
        this.$this_ActivityScoreScreen = obj;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int interleaveBits = ComposeUtils.interleaveBits(this.$$changed | 1);
                ActivityScoreScreenKt.actionButton((Function0) this.$this_ActivityScoreScreen, composer, interleaveBits);
                return Unit.INSTANCE;
            default:
                // Here $$changed and the raw Integer argument are passed through unchanged, and
                // LinkButtonKt.l's result is returned as-is instead of Unit.
                return LinkButtonKt.l((LinkButtonPreviewData) this.$this_ActivityScoreScreen, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
