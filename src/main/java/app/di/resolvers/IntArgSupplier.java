/*
 * Defers one of two static calls that take the stored int: on each invoke, kind 0 passes code to
 * BrazeNotificationUtils.e, and every other kind passes it to BrazeLogger.e.
 */
package app.di.resolvers;

import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeLogger;

import kotlin.jvm.functions.Function0;

public final class IntArgSupplier implements Function0 {
    public final int kind;
    public final int code;

    /**
     * The argument order is code first, then kind, which is the reverse of the field order.
     */
    public IntArgSupplier(int code, int kind) {
        this.kind = kind;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationUtils.e(code);
            default:
                return BrazeLogger.e(code);
        }
    }
}
