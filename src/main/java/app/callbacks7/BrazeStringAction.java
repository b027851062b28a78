/*
 * Holds one string and a kind code. When invoked as a Function0, it passes the string to one of
 * seven static helpers chosen by the code and returns whatever that helper returns.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.p_2;
import com.braze.storage.s2_2;
import com.braze.ui.JavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class BrazeStringAction implements Function0 {
    public final int kind;
    public final String value;

    public BrazeStringAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Codes 0 through 5 each select their own helper. Any other code, including negative ones,
        // reaches the default branch and runs the JavaScript interface helper.
        switch (kind) {
            case 0:
                return BrazeUser.S(value);
            case 1:
                return BrazeFirebaseMessagingService.Companion.j(value);
            case 2:
                return BrazeNotificationUtils.D(value);
            case 3:
                return p_2.e(value);
            case 4:
                return s2_2.a(value);
            case 5:
                return com.braze.triggers.managers.b_2.e(value);
            default:
                return JavascriptInterfaceBase.c(value);
        }
    }
}
