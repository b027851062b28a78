/*
 * Two-argument function with two modes, each set by its own constructor: mode 0 redraws
 * ThreeDsChallengeContent with converted flags, and mode 1 hands off to the payment sheet's
 * remove-dialog function and returns its result. The target, extra and callback fields are untyped
 * and cast back to the right types in each mode.
 */
package app.subscription.detail;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.ui.RemovePaymentMethodDialogUIKt;

import analytics.EventTracker;

import app.compose.util.ComposeUtils;

import io.bratavo.oyster.ThemedColorHolder;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RemovePaymentMethodLambda implements Function2 {
    public final int variant;
    public final Object target;
    public final Object extra;
    public final Function0 onConfirm;
    public final Function callback;
    public final int flags;

    public RemovePaymentMethodLambda(ThemedColorHolder t, EventTracker tr, Function1 ui, Function0 oc, int i) {
        variant = 0;
        target = t;
        extra = tr;
        callback = ui;
        onConfirm = oc;
        flags = i;
    }

    /**
     * Here onConfirm takes the first callback and callback takes the second, the reverse of the
     * other constructor's parameter order.
     */
    public RemovePaymentMethodLambda(DisplayableSavedPaymentMethod m, String s, Function0 oc, Function0 d, int i) {
        variant = 1;
        target = m;
        extra = s;
        onConfirm = oc;
        callback = d;
        flags = i;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        switch (variant) {
            case 0:
                ((Integer) obj2).intValue();
                // Bit 0 is forced on in flags before conversion, so 2 becomes 3.
                int fl = ComposeUtils.interleaveBits(this.flags | 1);
                Function0 oc = this.onConfirm;
                SolvaRenDetailLayoutScreenKt.ThreeDsChallengeContent(
                        (ThemedColorHolder) target, (EventTracker) extra,
                        (Function1) callback, oc, (Composer) obj1, fl
                );
                return Unit.INSTANCE;

            default:
                // This mode passes flags unconverted along with the original Integer, and returns
                // the callee's result rather than Unit.
                return RemovePaymentMethodDialogUIKt.a(
                        (DisplayableSavedPaymentMethod) target, (String) extra, onConfirm, (Function0) callback, flags, (Composer) obj1, (Integer) obj2
                );
        }
    }
}
