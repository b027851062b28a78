/*
 * Captures every argument of endRideFeedback so that the whole end-ride feedback screen can be
 * recomposed later as a plain two-argument Compose lambda. The constructor stores its parameters,
 * and invoke forwards the same values to endRideFeedback in the constructor's parameter order. It
 * then appends the Composer and the stored change and default flags.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.contentcard.ContentCard;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;
import io.bratavo.voi.feedback.endride.OffboardingViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EndrideScreenLambda implements Function2 {
    public final List $addToMyPricesAmount;
    public final Double $tripAmount;
    public final Function1 $addToMyPricesAction;
    public final Function1 $config;
    public final Function0 $onPrimaryClick;
    public final Function0 $onSecondaryClick;
    public final Function0 $handlingPrimerEvent;
    public final Function0 $clearHandlingPrimerEvent;
    public final ContentCard $tipInputValue;
    public final Function1 $updateTipInputValue;
    public final Function0 $ratingValue;
    public final Function0 $commentValue;
    /**
     * $$changed and $$changed1 are the two captured change-flag words; $$default is forwarded as
     * it is.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final OffboardingViewModel.FeedbackItem $selectedValues;
    public final Function1 $onSelectedValuesChange;

    /**
     * Parameter order differs from field order: function03 and function04 become the rating and
     * comment callbacks, function05 and function06 the primer-event pair, and the last Function1
     * becomes the tip-input updater.
     */
    public EndrideScreenLambda(OffboardingViewModel.FeedbackItem feedbackItem, List list, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Double d, ContentCard contentCard, Function0 function05, Function0 function06, Function1 function14, int i, int i2, int i3) {
        this.$selectedValues = feedbackItem;
        this.$addToMyPricesAmount = list;
        this.$onSelectedValuesChange = function1;
        this.$addToMyPricesAction = function12;
        this.$config = function13;
        this.$onPrimaryClick = function0;
        this.$onSecondaryClick = function02;
        this.$tripAmount = d;
        this.$tipInputValue = contentCard;
        this.$updateTipInputValue = function14;
        this.$ratingValue = function03;
        this.$commentValue = function04;
        this.$handlingPrimerEvent = function05;
        this.$clearHandlingPrimerEvent = function06;
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Casts both arguments and returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.a;
    }

    public final void invoke(Composer composer, int i) {
        // Only the first flag word gets bit 0 forced on before conversion, so 6 becomes 7. The
        // second word is converted as captured, and the incoming i is not used.
        int $changed = ComposeUtils.interleaveBits($$changed | 1);
        int $changed1 = ComposeUtils.interleaveBits($$changed1);
        EndRideFeedbackKt.endRideFeedback($selectedValues, $addToMyPricesAmount, $onSelectedValuesChange, $addToMyPricesAction, $config, $onPrimaryClick, $onSecondaryClick, $ratingValue, $commentValue, $tripAmount, $tipInputValue, $handlingPrimerEvent, $clearHandlingPrimerEvent, $updateTipInputValue, composer, $changed, $changed1, $$default);
    }
}
