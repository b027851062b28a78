/*
 * Keeps a string key and an object argument, and on invoke hands both, in that order, to one of
 * two storage calls: kind 0 picks the first, and any other kind the second.
 */
package app.deferred2;

import com.braze.storage.n3_2;
import com.braze.storage.p2_2;

import kotlin.jvm.functions.Function0;

public final class DeferredStringPairCall implements Function0 {
    public final int kind;
    public final Object argument;
    public final String key;

    /**
     * The parameter order differs from the field names' usual grouping: key comes first, then
     * kind, then the argument.
     */
    public DeferredStringPairCall(String key, int kind, Object argument) {
        this.kind = kind;
        this.key = key;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return n3_2.d(this.key, this.argument);
            default:
                return p2_2.a(this.key, this.argument);
        }
    }
}
