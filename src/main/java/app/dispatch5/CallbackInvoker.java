/*
 * Wraps a callback in a Function0 whose behaviour depends on kind. Kinds 0 to 2 run the callback
 * and return Unit. Kind 3 passes the callback to PrimaryButton.b and returns that result instead
 * of Unit. Any other kind runs the callback only when it is non-null, while kinds 0 to 2 throw
 * NullPointerException on a null callback.
 */
package app.dispatch5;

import com.stripe.android.paymentsheet.ui.PrimaryButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final int kind;

    public final Function0 callback;

    public CallbackInvoker(int kind, Function0 callback) {

        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                callback.invoke();
                break;
            case 1:
                callback.invoke();
                break;

            case 2:
                callback.invoke();
                break;

            case 3:
                return PrimaryButton.b(callback);
            default:

                if (callback != null) {
                    callback.invoke();
                }
                break;
        }
        return Unit.a;
    }
}
