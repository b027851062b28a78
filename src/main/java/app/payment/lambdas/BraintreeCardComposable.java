/*
 * Function2 that re-invokes AddBraintreeCardNavigation with the captured view model, three
 * Function0 actions and a content lambda, using the Composer it receives and returning Unit.a.
 */
package app.payment.lambdas;

import androidx.compose.runtime.Composer;

import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardScreenKt;
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BraintreeCardComposable implements Function2 {

    public final AddBraintreeCardViewModel viewModel;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function2 content;
    public final int changed;

    /**
     * changed comes first in the constructor, matching its first position in the
     * AddBraintreeCardNavigation call.
     */
    public BraintreeCardComposable(int changed,
                                   AddBraintreeCardViewModel viewModel,
                                   Function0 firstAction,
                                   Function0 secondAction,
                                   Function0 thirdAction,
                                   Function2 content) {
        this.viewModel = viewModel;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;

        ((Integer) second).getClass();

        // The Integer argument is ignored after a null check. changed | 1 goes through C2.o_2.s
        // and is passed first, ahead of the composer.
        AddBraintreeCardScreenKt.AddBraintreeCardNavigation(
                C2.o_2.s(changed | 1),
                composer,
                viewModel,
                firstAction,
                secondAction,
                thirdAction,
                content);
        return Unit.a;
    }
}
