/*
 * Defers one of three calls on a stored string. Kinds 0 and 1 go to the two storage calls, and
 * every other kind goes to the trigger utility call.
 */
package app.deferred2;

import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.storage.p2_2;
import com.braze.triggers.utils.c_2;

import kotlin.jvm.functions.Function0;

public final class DeferredStringCall implements Function0 {
    public final int kind;
    /**
     * Passed through unchanged, so an empty or null string reaches the chosen callee as is.
     */
    public final String value;

    public DeferredStringCall(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FeatureFlagsDataStoreProvider$Companion.f(this.value);
            case 1:
                return p2_2.c(this.value);
            default:
                return c_2.a(this.value);
        }
    }
}
