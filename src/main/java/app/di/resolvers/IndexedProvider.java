/*
 * Maps an int chosen at construction to one zero-argument computation, which invoke performs on
 * each call. Most branches forward to static calls or build a fresh mapper or parser. One reads
 * the monotonic clock, so repeated calls give different values. Besides the selector the class
 * keeps no state.
 */
package app.di.resolvers;

import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.requests.framework.g_2;
import com.braze.requests.h_2;
import com.braze.storage.EventDuplicationValidatorDataStoreProvider$Companion;
import com.braze.storage.b3_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.IntentUtils;
import com.braze.ui.BrazeDeeplinkHandler;
import com.stripe.android.financialconnections.model.BalanceRefresh;

import io.primer.android.banks.implementation.payment.resume.clientToken.data.BankIssuerPaymentMethodClientTokenParser;
import io.primer.android.vouchers.multibanco.implementation.tokenization.data.mapper.MultibancoTokenizationParamsMapper;

import kotlin.jvm.functions.Function0;

public final class IndexedProvider implements Function0 {
    /**
     * Values 0 to 12 have their own cases; everything else returns BalanceRefresh.a().
     */
    public final int kind;

    public IndexedProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationUtils.F();
            case 1:
                return BrazePushReceiver.Companion.b();
            case 2:
                return new MultibancoTokenizationParamsMapper();
            case 3:
                // Integer division turns nanoTime's nanoseconds into whole milliseconds, so
                // 5,250,000,000 ns gives 5250. The boxed Long is only meaningful against another
                // reading, because nanoTime has an arbitrary origin.
                return System.nanoTime() / 1000000;
            case 4:
                return h_2.l();
            case 5:
                return g_2.e();
            case 6:
                return EventDuplicationValidatorDataStoreProvider$Companion.a();
            case 7:
                return b3_2.b();
            case 8:
                return BrazeFileUtils.d();
            case 9:
                return IntentUtils.a();
            case 10:
                return com.braze.triggers.managers.a_2.a();
            case 11:
                // Like branch 2, this allocates a new instance on every invoke.
                return new BankIssuerPaymentMethodClientTokenParser();
            case 12:
                return BrazeDeeplinkHandler.a();
            default:
                return BalanceRefresh.a();
        }
    }
}
