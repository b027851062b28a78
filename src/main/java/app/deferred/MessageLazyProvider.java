/*
 * Defers work on one in-app message: invoke() passes the stored message to one of two static
 * helpers, chosen by kind.
 */
package app.deferred;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageManagerBase;

import kotlin.jvm.functions.Function0;

// Lazy-value provider host.
public final class MessageLazyProvider implements Function0 {

    /**
     * Only 0 selects the first helper; every other value, including negatives, uses the second.
     */
    public final int kind;
    public final IInAppMessage message;

    public MessageLazyProvider(IInAppMessage message, int kindId) {
        this.kind = kindId;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return BrazeInAppMessageManager.l(message);
            default:
                return InAppMessageManagerBase.a(message);
        }
    }
}
