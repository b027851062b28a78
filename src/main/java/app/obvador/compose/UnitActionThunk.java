/*
 * Wraps a zero-argument action behind a numeric kind. Kind 1 hands the action to
 * PrimaryButtonNewKt.j and returns that call's result, and every other kind runs the action and
 * returns Unit.
 */
package app.obvador.compose;

import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitActionThunk implements Function0 {
    public final Function0 action;
    public final int kind;

    public UnitActionThunk(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 2 and any unlisted value all behave the same, so adding a case changes
        // behaviour only for that one number.
        switch (kind) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                return PrimaryButtonNewKt.j(action);
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
