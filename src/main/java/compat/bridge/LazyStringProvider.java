/*
 * Defers a one-argument string call until invoke(), with kind choosing which of eight static
 * functions receives input. Both fields are fixed at construction and nothing is cached, so each
 * invoke() repeats the call.
 */
package compat.bridge;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.storage.j_2;
import com.braze.triggers.managers.h_2;
import com.braze.ui.support.UriUtils;
import com.stripe.android.Stripe;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import kotlin.jvm.functions.Function0;

public final class LazyStringProvider implements Function0 {
    public final int kind;
    public final String input;

    public LazyStringProvider(String input, int kind) {
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        String in = input;
        // Kinds 0 through 6 each map to their own call, while 7 and every other value, negatives
        // included, fall to the last branch.
        switch (kind) {
            case 0:
                return UriUtils.a(in);
            case 1:
                return Braze.L(in);
            case 2:
                return DefaultBrazeImageLoader.i(in);
            case 3:
                return Stripe.b(in);
            case 4:
                return PaymentAnalyticsRequestFactory.b(in);
            case 5:
                return BrazeFirebaseMessagingService.Companion.h(in);
            case 6:
                return j_2.a(in);
            default:
                return h_2.b(in);
        }
    }
}
