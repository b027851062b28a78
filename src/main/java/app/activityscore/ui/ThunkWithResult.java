/*
 * Adapts an action to Function0 with a variant switch. Variant 0 runs the action and returns Unit;
 * any other variant passes it to SavedPaymentMethodTabKt.f and returns that result.
 */
package app.activityscore.ui;

import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkWithResult implements Function0 {
    // Selects whether the action is run directly or handed to the payment tab.
    public final int variant;
    public final Function0 action;

    public ThunkWithResult(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        Function0 action = this.action;
        switch (variant) {
            // The action's own return value is discarded here.
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            // Here the action is handed over as an argument, not run by this class.
            default:
                return SavedPaymentMethodTabKt.f(action);
        }
    }
}
