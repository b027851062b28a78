/*
 * Draws one of three composables from an item, a slot holding a view model or callback, and one
 * Function0, chosen by kind. Kind 0 draws DestinationHomeKt.DestinationHeader from a Result2 and
 * kind 1 draws EditPaymentsScreenKt.PaymentDialog from an EditPaymentsViewModel.Dialog2. Any other
 * kind, including the 2 set by the Modifier.Companion constructor, draws
 * MarketingSubscriptionScreen. The Composer cast and the changed value are computed once before
 * the switch, so all branches share them.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import app.marketing.ui.MarketingSubscriptionScreenKt;
import app.marketing.ui.MarketingSubscriptionViewModel;
import io.bratavo.voi.home.DestinationHomeKt;
import io.bratavo.voi.payment.ui.edit.EditPaymentsScreenKt;
import app.navigation2.Result2;

public final class ComposableItemLambda implements Function2 {
    public final int kind;
    public final Object item;
    /**
     * Holds a MarketingSubscriptionViewModel for the default branch and a Function1 for kinds 0
     * and 1, where it is cast back.
     */
    public final Object viewModel;
    public final Function0 onClick;

    /**
     * worker is stored in viewModel and data becomes kind. For 0, item must be a Result2, and for
     * 1 an EditPaymentsViewModel.Dialog2. Any other data sends invoke to the marketing branch,
     * which casts item to Modifier.Companion.
     */
    public ComposableItemLambda(final Object dataItem, final Function0 marketOverrideOptional, final Function1 worker,
                                final int number, final int data) {
        this.kind = data;
        this.item = dataItem;
        this.onClick = marketOverrideOptional;
        this.viewModel = worker;
    }

    public ComposableItemLambda(final Modifier.Companion dataItem, final MarketingSubscriptionViewModel viewModel,
                                final Function0 marketOverrideOptional, final int index) {
        this.kind = 2;
        this.item = dataItem;
        this.viewModel = viewModel;
        this.onClick = marketOverrideOptional;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        final int changed = ComposeUtils.interleaveBits(1);
        switch (kind) {
            default:
                final Modifier.Companion modifier = (Modifier.Companion) this.item;
                final MarketingSubscriptionViewModel viewModel = (MarketingSubscriptionViewModel) this.viewModel;
                final Function0 onClick = this.onClick;
                MarketingSubscriptionScreenKt.MarketingSubscriptionScreen(modifier, viewModel, onClick, composer, changed);
                return Unit.INSTANCE;
            case 1:
                final EditPaymentsViewModel.Dialog2 dialog = (EditPaymentsViewModel.Dialog2) this.item;
                final Function0 onDismiss = this.onClick;
                final Function1 onConfirmation = (Function1) this.viewModel;
                EditPaymentsScreenKt.PaymentDialog(dialog, onDismiss, onConfirmation, composer, changed);
                return Unit.INSTANCE;
            case 0:
                final Result2 state = (Result2) this.item;
                final Function0 onEdit = this.onClick;
                final Function1 onSelected = (Function1) this.viewModel;
                DestinationHomeKt.DestinationHeader(state, onEdit, onSelected, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
