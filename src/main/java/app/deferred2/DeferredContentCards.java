/*
 * Defers a call on one stored argument and picks between two targets by kind: 0 goes to the
 * content cards provider, and every other value goes to the support call.
 */
package app.deferred2;

import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.support.d_2;

import kotlin.jvm.functions.Function0;

public final class DeferredContentCards implements Function0 {
    public final int kind;
    /**
     * Passed unchanged to whichever call invoke selects. How a null is handled is up to that
     * callee.
     */
    public final Object argument;

    public DeferredContentCards(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ContentCardsDataStoreProvider$Companion.a(this.argument);
            default:
                return d_2.c(this.argument);
        }
    }
}
