/*
 * Turns a stored Function0 into a no-argument callback whose behaviour depends on kind. Kinds 3, 4
 * and 5 hand the callback to a library method and return that method's result. Every other kind,
 * including negatives, calls the callback directly and returns Unit.
 */
package obnevel;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.uicore.elements.SingleChoiceDropdownUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchingCallback implements Function0 {
    // Selects how invoke() forwards to the callback.
    public final int kind;
    public final Function0 callback;

    public SwitchingCallback(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // For example, kind 7 calls callback.invoke() once and returns Unit. Kind 4 does not call
        // the callback here; it returns CvcRecollectionScreenKt.r(callback).
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                // In kinds 3 to 5, the callback is passed on and not called in this method.
                // Whether it runs depends on the receiving method.
                return USBankAccountFormKt.t(this.callback);
            case 4:
                return CvcRecollectionScreenKt.r(this.callback);
            case 5:
                return SingleChoiceDropdownUIKt.c(this.callback);
            case 6:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                // Kinds 9 and above, and negative kinds, behave like kinds 0 to 2 and 6 to 8.
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
