/*
 * Chooses among eight producers by a kind set at construction, and each invoke runs the chosen
 * one. Kind 3 and the default create new tokenization parameter mappers per call, and kinds 4 and
 * 5 yield Unit.INSTANCE. The rest return what a static library call gives.
 */
package app.deferred2;

import com.braze.storage.a2_2;
import com.braze.storage.h3_2;
import com.braze.support.PermissionUtils;
import com.braze.ui.actions.UriAction;

import io.primer.android.googlepay.implementation.tokenization.data.mapper.GooglePayTokenizationParamsMapper;
import io.primer.android.stripe.ach.implementation.tokenization.data.mapper.StripeAchTokenizationParamsMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredMapperFactory implements Function0 {
    public final int kind;

    public DeferredMapperFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return a2_2.b();
            case 1:
                return h3_2.d();
            case 2:
                return PermissionUtils.c();
            case 3:
                return new GooglePayTokenizationParamsMapper();
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return UriAction.m();
            default:
                // Any kind other than 0 to 6, including negative values, builds a new Stripe ACH
                // mapper.
                return new StripeAchTokenizationParamsMapper();
        }
    }
}
