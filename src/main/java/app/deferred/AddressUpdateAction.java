/*
 * Forwards each event given to trigger to one of two static handlers, chosen by the index fixed at
 * construction, and passes the stored target along with the event.
 */
package app.deferred;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class AddressUpdateAction implements IEventSubscriber {
    public final int switching_field;
    public final Object target;

    public AddressUpdateAction(Object obj, int index) {
        this.switching_field = index;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Only 0 selects the in-app message manager path. Every other index, negative ones
        // included, goes to j_2, and a target or event of the wrong type throws
        // ClassCastException.
        switch (this.switching_field) {
            case 0:
                BrazeInAppMessageManager.V((BrazeInAppMessageManager) this.target, (BrazeUserChangeEvent) obj);
                return;
            default:
                com.braze.managers.j_2.a((com.braze.managers.j_2) this.target, (com.braze.events.internal.b_2) obj);
                return;
        }
    }
}
