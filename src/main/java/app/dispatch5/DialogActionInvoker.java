/*
 * Adapts a callback to Function0, with kind choosing how it is used. Kinds 2 and 3 hand the
 * callback to a bank-account form helper or a dialog helper and return whatever that helper
 * returns. Kinds 0 and 1, kind 4 and the default branch all run the callback directly and return
 * Unit. None of these branches checks for null, so a null callback fails with NullPointerException
 * on invoke.
 */
package app.dispatch5;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.ui.core.elements.SimpleDialogElementUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionInvoker implements Function0 {
    public final int kind;

    public final Function0 callback;

    public DialogActionInvoker(int kind, Function0 callback) {

        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                callback.invoke();
                return Unit.a;
            case 1:
                callback.invoke();
                return Unit.a;
            case 2:
                return USBankAccountFormKt.f(callback);
            case 3:
                return SimpleDialogElementUIKt.d(callback);
            case 4:
                callback.invoke();
                return Unit.a;
            default:
                callback.invoke();
                return Unit.a;
        }
    }
}
