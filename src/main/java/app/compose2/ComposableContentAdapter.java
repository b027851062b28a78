/*
 * Wraps two captured arguments and an index into a Compose content lambda taking a Composer and an
 * Integer. When invoked, the index picks one composable, the two Objects are cast to that
 * composable's parameter types, and the composer is passed through. The incoming integer is only
 * checked; each branch passes ComposeUtils.interleaveBits(1) instead and returns Unit.a.
 */
package app.compose2;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.contentcard.ContentCardKt;
import app.contentcard.ContentCardViewModel;
import app.embed.EmbedConfig;
import app.receipts.PaymentReceiptRowModel;
import app.receipts2.ReviewScreenKt;

import io.bratavo.oyster.Gen;
import io.bratavo.voi.wallet.WalletScreenKt2;
import io.bratavo.voi.wallet.WalletViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Dispatches to one of several composable calls, selected by index.
public final class ComposableContentAdapter implements Function2 {
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * The constructor accepts first and second without type checks, so a pairing that does not fit
     * the index fails only later, as a ClassCastException in invoke.
     */
    public ComposableContentAdapter(Object first, int unused, int index, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;

        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        switch (index) {
            case 0:
                int $changed0 = ComposeUtils.interleaveBits(1);
                EmbedConfig embedconfig = (EmbedConfig) this.second;
                Gen.Embed embed = (Gen.Embed) this.first;
                CompactItemUpdate.renderEmbed(embed, embedconfig, composer, $changed0);
                return Unit.a;

            case 1:
                int $changed1 = ComposeUtils.interleaveBits(1);
                ContentCardViewModel contentcardviewmodel = (ContentCardViewModel) this.first;
                Modifier.a_2 modifier = (Modifier.a_2) this.second;
                ContentCardKt.ContentCardRoute(contentcardviewmodel, modifier, composer, $changed1);
                return Unit.a;

            case 2:
                int $changed2 = ComposeUtils.interleaveBits(1);
                PaymentReceiptRowModel paymentreceiptrowmodel = (PaymentReceiptRowModel) this.first;
                Modifier.a_2 modifier2 = (Modifier.a_2) this.second;
                ReviewScreenKt.DetailItem(paymentreceiptrowmodel, modifier2, composer, $changed2);
                return Unit.a;

            // Any index other than 0, 1 or 2, such as 3 or -1, lands here and renders OfferRow.
            default:
                int $changed3 = ComposeUtils.interleaveBits(1);
                WalletViewModel.VoucherUiModel voucheruimodel = (WalletViewModel.VoucherUiModel) this.first;
                Function0 function0 = (Function0) this.second;
                WalletScreenKt2.OfferRow(voucheruimodel, function0, composer, $changed3);
                return Unit.a;
        }
    }
}
