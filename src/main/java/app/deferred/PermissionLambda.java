/*
 * Holds an int and a selector. On invoke it passes the int to a Braze in-app message view wrapper
 * helper for kind 0, or to a PermissionUtils helper for any other kind, and returns that helper's
 * result.
 */
package app.deferred;

import com.braze.support.PermissionUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class PermissionLambda implements Function0 {
    public final int value;
    public final int kind;

    public PermissionLambda(final int value, final int kind) {
        super();

        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
            switch (kind) {
                case 0: {
                    return DefaultInAppMessageViewWrapper.k(value);
                }
                default: {
                    return PermissionUtils.f(value);
                }
            }
    }
}
