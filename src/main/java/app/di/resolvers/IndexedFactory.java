/*
 * Packs many zero-argument factories into one Function0 class, and the int given at construction
 * picks which branch invoke runs, so one instance always yields the same kind of result. Instances
 * hold no state besides that int. The switch is evaluated anew on every call, so each invoke
 * repeats the underlying call or allocation.
 */
package app.di.resolvers;

import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.n3_2;
import com.braze.support.BrazeFileUtils;
import com.stripe.android.financialconnections.model.FinancialConnectionsAccount;

import defaults.DefaultEntry;

import io.primer.android.bancontact.AdyenBancontact;
import io.primer.android.core.di.DISdkComponent;
import io.primer.android.qrcode.implementation.tokenization.data.mapper.QrCodeTokenizationParamsMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedFactory implements Function0 {
    /**
     * Selector for invoke: the values 0 to 12 map to their own cases, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationUtils.q();
            case 1:
                return BrazeNotificationUtils.e0();
            case 2:
                return NotificationTrampolineActivity.c();
            case 3:
                return com.braze.requests.j_2.l();
            case 4:
                return Unit.INSTANCE;
            case 5:
                return DISdkComponent.DefaultImpls.a();
            case 6:
                return TriggerDataStoreProvider$Companion.j();
            case 7:
                return n3_2.f();
            case 8:
                return BrazeFileUtils.h();
            case 9:
                return DefaultEntry.INSTANCE;
            case 10:
                // A new mapper is allocated on every invoke, unlike branches 4 and 9, which hand
                // back shared INSTANCE objects.
                return new QrCodeTokenizationParamsMapper();
            case 11:
                return com.braze.triggers.utils.c_2.c();
            case 12:
                return Unit.INSTANCE;
            default:
                return FinancialConnectionsAccount.a();
        }
    }

    /**
     * The argument is neither read nor stored; this constructor just fixes kind at 5, so invoke
     * takes the DISdkComponent.DefaultImpls branch.
     */
    public IndexedFactory(AdyenBancontact bancontact) {
        kind = 5;
    }
}
