/*
 * Captures the pricing model, the collapse action and a dismiss callback so that summaryDetails
 * can be re-invoked later as a generic two-argument Compose lambda.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.endride.summary.EndRideSummaryCollapsedPricing;
import app.endride.summary.EndRideSummaryPricingLayoutModel;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EndrideSheetLambda implements Function2 {
    public final int $$changed;
    public final EndRideSummaryPricingLayoutModel $uiState;
    public final EndRideSummaryCollapsedPricing $collapsePriceAction;
    public final Function1 $onDismissSignal;

    public EndrideSheetLambda(EndRideSummaryPricingLayoutModel endRideSummaryPricingLayoutModel, EndRideSummaryCollapsedPricing endRideSummaryCollapsedPricing, Function1 function1, int i) {
        this.$uiState = endRideSummaryPricingLayoutModel;
        this.$collapsePriceAction = endRideSummaryCollapsedPricing;
        this.$onDismissSignal = function1;
        // Stored change flags; invoke reuses them instead of the flag int it receives.
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Bridges the untyped Function2 call: it casts both arguments and returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.a;
    }

    public final void invoke(Composer composer, int i) {
        // Bit 0 is forced on before conversion, so a captured 0 becomes 1 and a captured 3 stays
        // 3.
        int $changed = ComposeUtils.interleaveBits(this.$$changed | 1);
        EndRideFeedbackKt.summaryDetails(this.$uiState, this.$collapsePriceAction, this.$onDismissSignal, composer, $changed);
    }
}
