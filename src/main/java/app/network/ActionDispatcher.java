/*
 * Wraps a no-argument action so that invoking the wrapper either runs the action at once or passes
 * it, unrun, to a helper whose result is returned.
 */
package app.network;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.ui.core.elements.SimpleDialogElementUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the action directly or hands it to a helper, depending on kind.
public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final Function0 action;

    public ActionDispatcher(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Kinds 1, 3 and 4 hand the action to a helper; every other value, including negatives and
        // numbers above 6, runs the action here and returns Unit.
        switch (kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                // The action is not called here; whether it runs depends on the helper.
                return com.braze.o_2.a(this.action);
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                return USBankAccountFormKt.v(this.action);
            case 4:
                return SimpleDialogElementUIKt.b(this.action);
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
