/*
 * Serves as a two-argument Compose lambda that routes a stored payload to one of four composables
 * chosen by variant, casting payload to the type that branch expects. Cases 0 and 1 return Unit,
 * while cases 2 and 3 return their callee's result.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;

import app.compose.util.ComposeUtils;
import app.endride.summary.EndRideSummaryPricingLayoutModel;
import app.ui.tooltip.LottieLoader;

import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.wallet.DefaultPaymentUI;
import com.stripe.android.paymentsheet.addresselement.EnterManuallyTextKt;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiContentLambda implements Function2 {
    /**
     * Captured change flags; case 2 and the default forward this value as a plain argument next to
     * the incoming flag int.
     */
    public final int $$changed;
    public final int $$default;
    public final Object payload;
    // selects which lambda body invoke() runs
    public final int variant;

    /**
     * Always builds variant 1.
     */
    public MultiContentLambda(Color color, int changed, int i) {
        this.variant = 1;
        this.payload = color;
        this.$$changed = changed;
        this.$$default = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Forcing bit 0 turns a captured 4 into 5 before conversion, and the incoming flag
                // int is ignored.
                EndRideFeedbackKt.summaryPricing((EndRideSummaryPricingLayoutModel) this.payload, composer, ComposeUtils.interleaveBits(this.$$changed | 1));
                return Unit.a;
            case 1:
                // As in case 0, bit 0 is forced on $$changed; $$default goes last unchanged.
                LottieLoader.showLoader(ComposeUtils.interleaveBits(this.$$changed | 1), (Color) this.payload, composer, this.$$default);
                return Unit.a;
            case 2:
                final DefaultPaymentUI $paymentUI = (DefaultPaymentUI) this.payload;
                // This branch and the default forward the incoming flag int unchanged instead of
                // converting a stored one.
                return LinkButtonKt.j($paymentUI, this.$$changed, composer, intValue);
            default:
                final Function0 $content = (Function0) this.payload;
                return EnterManuallyTextKt.b($content, this.$$changed, composer, intValue);
        }
    }

    /**
     * Argument order is change flags, then variant, then payload, and $$default is always 0 for
     * instances built here.
     */
    public MultiContentLambda(int i, int i2, Object obj) {
        this.variant = i2;
        this.$$changed = i;
        this.$$default = 0;
        this.payload = obj;
    }
}
