/*
 * Defers one of two static calls that take the two stored strings: kind 0 forwards first and
 * second to BrazeFirebaseMessagingService.Companion.a, and every other kind forwards them to
 * com.braze.storage.j_2.a.
 */
package app.di.resolvers;

import com.braze.push.BrazeFirebaseMessagingService;

import kotlin.jvm.functions.Function0;

public final class PairArgSupplier implements Function0 {
    public final int kind;
    public final String first;
    public final String second;

    /**
     * The strings come before kind in the argument list, and they are stored without checks, so
     * null values pass straight to whichever call is chosen.
     */
    public PairArgSupplier(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeFirebaseMessagingService.Companion.a(first, second);
            default:
                return com.braze.storage.j_2.a(first, second);
        }
    }
}
