/*
 * Relays each event received by trigger to one of two static handlers, picked by the index set in
 * the constructor, with the stored target as the first argument.
 */
package app.deferred;

import com.braze.events.IEventSubscriber;
import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class CurrentRideSessionViewModel implements IEventSubscriber {
    public final int switching_field;
    public final Object target;

    public CurrentRideSessionViewModel(Object obj, int index) {
        this.switching_field = index;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // 0 handles an SdkDataWipeEvent for an in-app message manager. Any other value passes a
        // q_2 event to the j_2 handler, so the target and event must match the chosen branch or
        // the casts throw ClassCastException.
        switch (this.switching_field) {
            case 0:
                BrazeInAppMessageManager.c0((BrazeInAppMessageManager) this.target, (SdkDataWipeEvent) obj);
                return;
            default:
                com.braze.managers.j_2.a((com.braze.managers.j_2) this.target, (com.braze.events.internal.q_2) obj);
                return;
        }
    }
}
