/*
 * Holds a JSONObject and a kind, and on invoke passes the object to one of two calls: kind 0 goes
 * to the storage call, and any other kind to the trigger action call.
 */
package app.deferred2;

import com.braze.storage.p_2;
import com.braze.triggers.actions.f_2;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class DeferredJsonCall implements Function0 {
    public final int kind;
    /**
     * Kept as the same reference, not copied, so changes made to the object before invoke are seen
     * by the call.
     */
    public final JSONObject json;

    public DeferredJsonCall(JSONObject json, int kind) {
        this.kind = kind;
        this.json = json;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return p_2.c(this.json);
            default:
                return f_2.a(this.json);
        }
    }
}
