/*
 * Wraps a Braze user-change event with a selector so that one of two static calls runs on that
 * event when invoke is called, not when the object is built.
 */
package app.deferred;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class BrazeEventLambda implements Function0 {
    public final BrazeUserChangeEvent event;
    public final int kind;

    public BrazeEventLambda(final BrazeUserChangeEvent event, final int kind) {
        super();

        this.kind = kind;
        this.event = event;
    }

    @Override
    public Object invoke() {
            // Kind 0 picks the in-app message manager call. Every other value, negatives included,
            // goes to the default branch.
            switch (kind) {
                case 0: {
                    return BrazeInAppMessageManager.z(event);
                }
                default: {
                    return com.braze.managers.j_2.b(event);
                }
            }
    }
}
