/*
 * Deferred zero-argument callback with three untyped slots whose meaning depends on kind. Kind 0
 * picks one of two callbacks by back-stack depth, kind 1 forwards a request, map and JSON body to
 * a Braze communication call, and any other kind forwards to OnrampKYCRefreshScreenKt.h.
 */
package app.ui.callbacks2;

import com.stripe.android.link.onramp.ui.OnrampKYCRefreshScreenKt;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import identity.verification.compose.BackStack;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class DeferredActionWrapper implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredActionWrapper(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) (((BackStack) this.first).entries.size() > 1 ? this.second : this.third)).invoke();
                return Unit.INSTANCE;
            case 1:
                JSONObject body = (JSONObject) this.third;
                // The second slot must be a HashMap, not just any Map, or the cast throws
                // ClassCastException.
                return com.braze.communication.e_2.a((com.braze.requests.util.d_2) this.first, (Map) (HashMap) this.second, body);
            default:
                return OnrampKYCRefreshScreenKt.h((Function0) this.second, (CoroutineScope) this.first, (StripeBottomSheetState) this.third);
        }
    }

    /**
     * This constructor fixes kind 2 and stores the scope in first and the action in second, which
     * is the order invoke reads them back in.
     */
    public DeferredActionWrapper(Function0 action, CoroutineScope coroutineScope, StripeBottomSheetState sheetState) {
        this.kind = 2;
        this.second = action;
        this.first = coroutineScope;
        this.third = sheetState;
    }
}
