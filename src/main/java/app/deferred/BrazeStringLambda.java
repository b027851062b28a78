/*
 * Holds one string and a selector. On invoke it passes the string to one of six static Braze calls
 * and returns whatever that call returns.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class BrazeStringLambda implements Function0 {
    public final String value;
    public final int kind;

    public BrazeStringLambda(final String value, final int kind) {
        super();

        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
            // Kinds 0 through 4 each map to one call. Any other value, such as 5 or -1, reaches
            // the JavaScript interface call in the default branch. The stored string is passed
            // exactly as held.
            switch (kind) {
                case 0: {
                    return BrazeInAppMessageManager.X(value);
                }
                case 1: {
                    return Braze.q0(value);
                }
                case 2: {
                    return BrazeFirebaseMessagingService.Companion.e(value);
                }
                case 3: {
                    return com.braze.storage.p_2.l(value);
                }
                case 4: {
                    return com.braze.support.d_2.a(value);
                }
                default: {
                    return UserJavascriptInterfaceBase.E(value);
                }
            }
    }
}
