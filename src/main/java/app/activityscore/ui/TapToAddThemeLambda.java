/*
 * Wraps two captured objects and a change value as a two-argument composable function. Branch 0
 * calls RideSummaryScreen.labeledText with two strings and a derived change value. Branch 1
 * forwards to TapToAddThemeKt.a and any other id to DefaultFlowController.i, and both return the
 * callee's result.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;

import com.stripe.android.common.taptoadd.TapToAddImageRepository;
import com.stripe.android.common.taptoadd.ui.TapToAddThemeKt;
import com.stripe.android.paymentelement.WalletButtonsViewClickHandler;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TapToAddThemeLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $content;
    public final /* synthetic */ Object $imageRepository;
    public final /* synthetic */ int $r8$classId;

    /**
     * Same argument layout as NavigatorScreenLambda: first object, change value, branch id, second
     * object.
     */
    public /* synthetic */ TapToAddThemeLambda(Object obj, int i, int i2, Object obj2) {
        this.$r8$classId = i2;
        this.$imageRepository = obj;
        this.$$changed = i;
        this.$content = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits = ComposeUtils.interleaveBits(this.$$changed | 1);
                // Here $imageRepository holds the first string and $content the second; both casts
                // fail at invocation time, not at construction, if the wrong types were stored.
                String str = (String) this.$content;
                RideSummaryScreen.labeledText((String) this.$imageRepository, str, composer, interleaveBits);
                return Unit.INSTANCE;
            case 1:
                // The raw Integer's value and $$changed are passed straight through.
                return TapToAddThemeKt.a((TapToAddImageRepository) this.$imageRepository, (Function2) this.$content, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return DefaultFlowController.i((DefaultFlowController) this.$imageRepository, (WalletButtonsViewClickHandler) this.$content, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
