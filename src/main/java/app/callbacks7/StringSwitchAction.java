/*
 * Holds a string and a kind code. invoke passes the string to one of four static helpers across
 * BrazeUser, the notification action utilities, storage and support classes, and returns the
 * result.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.storage.p_2;

import kotlin.jvm.functions.Function0;

public final class StringSwitchAction implements Function0 {
    public final int kind;
    public final String value;

    public StringSwitchAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Only 0, 1 and 2 are matched explicitly. Any other code falls to the support-class
        // helper.
        switch (kind) {
            case 0:
                return BrazeUser.M(value);
            case 1:
                return BrazeNotificationActionUtils.j(value);
            case 2:
                return p_2.d(value);
            default:
                return com.braze.support.q_2.b(value);
        }
    }
}
