/*
 * Runs one of five producers on invoke, chosen by the kind given at construction. These are two
 * static library calls, a new PlatformResolver each time, Unit.INSTANCE for kind 3, and a credit
 * balance call for every other value.
 */
package app.deferred2;

import com.braze.storage.x0_2;
import com.braze.support.JsonUtils;
import com.stripe.android.financialconnections.model.CreditBalance;

import io.primer.android.webredirect.implementation.tokenization.domain.platform.PlatformResolver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredResolverFactory implements Function0 {
    public final int kind;

    public DeferredResolverFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return x0_2.a();
            case 1:
                return JsonUtils.b();
            case 2:
                // Not cached, so two invokes of kind 2 return distinct resolvers.
                return new PlatformResolver();
            case 3:
                return Unit.INSTANCE;
            default:
                return CreditBalance.a();
        }
    }
}
