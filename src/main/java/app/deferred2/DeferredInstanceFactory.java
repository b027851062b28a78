/*
 * Selects one of nine producers by a kind fixed at construction and runs it on each invoke. Some
 * branches allocate a new object per call (the retail outlet data source, the remark rule, the 3DS
 * token parser). Others return whatever a static call or shared field gives.
 */
package app.deferred2;

import com.braze.storage.l1_2;
import com.braze.storage.v0_2;
import com.braze.support.o_2;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.stripe.android.link.serialization.PopupPayload;

import io.primer.android.card.implementation.payment.resume.clientToken.data.CardNative3DSClientTokenParser;
import io.primer.android.ipay88.di.IPay88Container;
import io.primer.android.ipay88.implementation.validation.rules.ValidRemarkRule;
import io.primer.android.vouchers.retailOutlets.implementation.rpc.data.datasource.LocalRetailOutletDataSource;

import kotlin.jvm.functions.Function0;

import backend.BackendClient;

public final class DeferredInstanceFactory implements Function0 {
    public final int kind;

    public DeferredInstanceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return l1_2.a();
            case 1:
                return v0_2.i();
            case 2:
                return new LocalRetailOutletDataSource();
            case 3:
                return o_2.a();
            case 4:
                // Reading the companion before building the rule causes IPay88Container's class
                // initialization to happen first. The local itself is never used.
                IPay88Container.Companion companion = IPay88Container.Companion;
                return new ValidRemarkRule();
            case 5:
                return new CardNative3DSClientTokenParser();
            case 6:
                // Touches the companion, then returns the shared instance field as read at call
                // time. Every kind 6 call yields the same object until that field changes.
                BackendClient.Companion.getClass();
                return BackendClient.instance;
            case 7:
                return PopupPayload.CardBrandChoice.a();
            default:
                // Kind 8 and any value outside 0 to 7 reach this default.
                return ContentCardsFragment.W();
        }
    }
}
