/*
 * Wraps a no-argument callback and picks the return value by the kind given at construction. Kinds
 * 0, 1 and any unmatched kind run the callback and return Unit, kind 2 runs it and returns TRUE,
 * and kind 3 passes it to AddressTextFieldUIKt.c.
 */
package app.camera3;

import com.stripe.android.uicore.elements.AddressTextFieldUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {
    public final int kind;
    public final Function0 callback;

    public ActionCallback(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Boolean.TRUE;
            case 3:
                // The callback is handed over here, not invoked in this branch, and whatever c
                // returns is passed back unchanged.
                return AddressTextFieldUIKt.c(this.callback);
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
