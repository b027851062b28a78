/*
 * Dispatches each event passed to trigger to a static handler chosen by the constructor's index,
 * giving it the stored target and the event.
 */
package app.deferred;

import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.managers.k0_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class ContentCardKeeper implements IEventSubscriber {
    public final int switching_field;
    public final Object target;

    public ContentCardKeeper(Object obj, int index) {
        this.switching_field = index;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Index 0 expects a BrazeInAppMessageManager target and an InAppMessageEvent. Any other
        // index expects a k0_2 target and a q_2 event, and a mismatch throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                BrazeInAppMessageManager.U((BrazeInAppMessageManager) this.target, (InAppMessageEvent) obj);
                return;
            default:
                k0_2.a((k0_2) this.target, (com.braze.events.internal.q_2) obj);
                return;
        }
    }
}
