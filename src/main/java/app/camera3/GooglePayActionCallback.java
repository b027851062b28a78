/*
 * Wraps a no-argument callback and chooses the result by kind: kind 1 passes the callback to
 * GooglePayButtonKt.i and returns that result without invoking it here. Kind 0 and any other kind
 * invoke the callback and return Unit.
 */
package app.camera3;

import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GooglePayActionCallback implements Function0 {
    public final int kind;
    public final Function0 callback;

    public GooglePayActionCallback(int kind, Function0 callback) {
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
                return GooglePayButtonKt.i(this.callback);
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
