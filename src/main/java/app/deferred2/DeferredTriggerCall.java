/*
 * Stores a key and an argument and forwards them when invoked, choosing the call by kind: 0 goes
 * to the trigger data store provider, and any other kind to the other storage call.
 */
package app.deferred2;

import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.n3_2;

import kotlin.jvm.functions.Function0;

public final class DeferredTriggerCall implements Function0 {
    public final int kind;
    public final Object argument;
    public final String key;

    public DeferredTriggerCall(String key, int kind, Object argument) {
        this.kind = kind;
        this.key = key;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // This call takes the argument first and the key second, the reverse of the
                // default branch, so swapping them would pass the wrong values.
                return TriggerDataStoreProvider$Companion.k(this.argument, this.key);
            default:
                return n3_2.b(this.key, this.argument);
        }
    }
}
