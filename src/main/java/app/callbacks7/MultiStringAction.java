/*
 * Stores one string and a kind code. invoke passes the string to one of nine static helpers across
 * the Braze and Stripe libraries and returns the helper's result unchanged.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.s_2;
import com.braze.support.BrazeImageUtils;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherFactory;

import kotlin.jvm.functions.Function0;

public final class MultiStringAction implements Function0 {
    public final int kind;
    public final String value;

    public MultiStringAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 7 map to fixed helpers. Codes 0 and 1 both call BrazeUser but different
        // methods, and any code outside 0 to 7 runs the default trigger-manager helper.
        switch (kind) {
            case 0:
                return BrazeUser.K(value);
            case 1:
                return BrazeUser.l(value);
            case 2:
                return com.braze.communication.dust.i.a(value);
            case 3:
                return PaymentLauncherFactory.a(value);
            case 4:
                return BrazeFirebaseMessagingService.Companion.o(value);
            case 5:
                return BrazeNotificationUtils.y(value);
            case 6:
                return s_2.a(value);
            case 7:
                return BrazeImageUtils.p(value);
            default:
                return com.braze.triggers.managers.b_2.d(value);
        }
    }
}
