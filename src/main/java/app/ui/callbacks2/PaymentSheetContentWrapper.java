/*
 * Composable content lambda that holds a payment destination and eight callbacks and, when Compose
 * calls it with a Composer, renders AddPaymentNavHost.AddPaymentScreen with them. All nine values
 * are fixed at construction, so each call renders with the same destination and callbacks.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.payment.ui.add.AddPaymentNavHost;
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentSheetContentWrapper implements Function2 {
    public final ManagePaymentDestination destination;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function2 firstHandler;
    public final Function2 secondHandler;
    public final Function2 thirdHandler;
    public final Function2 fourthHandler;
    public final Function0 thirdAction;
    public final Function2 fifthHandler;

    /**
     * The final int argument is accepted but not kept in any field.
     */
    public PaymentSheetContentWrapper(ManagePaymentDestination destination, Function0 firstAction, Function0 secondAction, Function2 firstHandler, Function2 secondHandler, Function2 thirdHandler, Function2 fourthHandler, Function0 thirdAction, Function2 fifthHandler, int changed) {
        this.destination = destination;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.thirdAction = thirdAction;
        this.fifthHandler = fifthHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedFlags) {
        // The first argument must be a Composer, or the cast throws.
        Composer composer = (Composer) composerObject;
        ((Integer) changedFlags).getClass();
        // The flags given to AddPaymentScreen come from ComposeUtils.interleaveBits applied to the
        // constant 1, not from the incoming flags.
        int interleaveBits = ComposeUtils.interleaveBits(1);
        // The nine stored values go in the same order the constructor took them, followed by the
        // composer and the computed flags.
        AddPaymentNavHost.AddPaymentScreen(this.destination, this.firstAction, this.secondAction, this.firstHandler, this.secondHandler, this.thirdHandler, this.fourthHandler, this.thirdAction, this.fifthHandler, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
