/*
 * Holds a string and a kind code for a deferred call. invoke routes the string to one of seven
 * static helpers and returns its result: two on BrazeUser, two in Braze managers, one on the
 * Stripe payment launcher factory, one in web content utilities and one on the JavaScript
 * interface base.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.managers.n_2;
import com.braze.support.WebContentUtils;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherFactory;

import kotlin.jvm.functions.Function0;

public final class UserStringAction implements Function0 {
    public final int kind;
    public final String value;

    public UserStringAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 5 are matched explicitly. Any other value runs UserJavascriptInterfaceBase.p.
        switch (kind) {
            case 0:
                return BrazeUser.D(value);
            case 1:
                return BrazeUser.P(value);
            case 2:
                return com.braze.managers.g_2.a(value);
            case 3:
                return n_2.d(value);
            case 4:
                return PaymentLauncherFactory.c(value);
            case 5:
                return WebContentUtils.g(value);
            default:
                return UserJavascriptInterfaceBase.p(value);
        }
    }
}
