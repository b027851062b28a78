/*
 * Picks one of six fixed behaviours by kind and captures no other state, so instances with the
 * same kind behave the same. Kind 0 returns an updated copy of a HomeViewModel3.State2 for a
 * ContentCard and draws nothing. Kinds 1 to 3 forward the Composer and Integer to Stripe static
 * helpers. Kind 4 draws ToastHost, and any other kind draws PassesTitle.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import com.stripe.android.link.onramp.ui.ComposableSingletons$OnrampKYCRefreshScreenKt;
import com.stripe.android.link.ui.inline.ComposableSingletons$LinkOptionalInlineSignupKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.ComposableSingletons$USBankAccountFormKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import app.contentcard.ContentCard;
import app.ride.PassesTitleKt;
import io.bratavo.voi.home.HomeViewModel3;
import toast.ToastHostKt;

public final class ComposableSingletonLambda implements Function2 {
    public final int kind;

    public ComposableSingletonLambda(final int count) {
        this.kind = count;
    }

    /**
     * Only data selects the branch; the first int is not kept.
     */
    public ComposableSingletonLambda(final int count, final int data) {
        this.kind = data;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        switch (kind) {
            case 0:
                final HomeViewModel3.State2 state = (HomeViewModel3.State2) firstDataItem;
                final ContentCard card = (ContentCard) secondDataItem;
                // Builds a new State2 with card in the argument right after reefContentCard.
                // reefContentCard is set to null when card is non-null and otherwise copied from
                // state. For example, a null card keeps the existing reefContentCard and stores
                // null in the card slot.
                return HomeViewModel3.State2.copy(state, null, false, null, false, false, false, null, null, false,
                        null, (card != null ? null : state.reefContentCard),
                        card, null, null, null, null, false, null, null, false, null, null, false, false, false, null,
                        false, null, null, null, 1073738751);
            case 1:
                return ComposableSingletons$OnrampKYCRefreshScreenKt.a((Composer) firstDataItem, (Integer) secondDataItem);
            case 2:
                return ComposableSingletons$LinkOptionalInlineSignupKt.a((Composer) firstDataItem, (Integer) secondDataItem);
            case 3:
                return ComposableSingletons$USBankAccountFormKt.a((Composer) firstDataItem, (Integer) secondDataItem);
            case 4:
                final Composer composer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                ToastHostKt.ToastHost(composer, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            default:
                final Composer secondComposer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                PassesTitleKt.PassesTitle(secondComposer, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
        }
    }
}
