/*
 * Captures a name and a boxed Long so that invoke can pass both, unchanged, to one of two calls
 * chosen by kind: 0 for the push max provider, and any other value for the other storage call.
 */
package app.deferred2;

import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.storage.i2_2;

import kotlin.jvm.functions.Function0;

public final class DeferredPairCall implements Function0 {
    public final int kind;
    public final String name;
    /**
     * Boxed, so it can be null. It is forwarded as is, with no unboxing here.
     */
    public final Long value;

    public DeferredPairCall(String name, Long value, int kind) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PushMaxDataStoreProvider$Companion.a(this.name, this.value);
            default:
                return i2_2.a(this.name, this.value);
        }
    }
}
