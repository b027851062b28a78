/*
 * Chooses one zero-argument computation by an int fixed at construction, and runs it whenever
 * invoke is called. Branches 0 to 7 forward to static calls or return Unit, and every other value
 * builds a fresh tokenization mapper. Only the selector is held.
 */
package app.di.resolvers;

import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeLogger;
import com.braze.support.ValidationUtils;
import com.braze.support.p_2;

import io.primer.android.ipay88.di.IPay88Container;
import io.primer.android.ipay88.implementation.tokenization.data.mapper.IPay88TokenizationParamsMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedSupplier implements Function0 {
    /**
     * Any value outside 0 to 7, such as 8 or -1, reaches the default branch.
     */
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationActionUtils.d();
            case 1:
                return BrazeNotificationUtils.U();
            case 2:
                return BrazeNotificationUtils.j0();
            case 3:
                return BrazePushReceiver.Companion.q();
            case 4:
                return Unit.INSTANCE;
            case 5:
                return BrazeLogger.c();
            case 6:
                return ValidationUtils.l();
            case 7:
                return p_2.b();
            default:
                {
                    // The companion local is unused, and a new mapper is allocated on each call.
                    IPay88Container.Companion companion = IPay88Container.Companion;
                    return new IPay88TokenizationParamsMapper();
                }
        }
    }
}
