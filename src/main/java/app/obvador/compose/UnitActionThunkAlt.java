/*
 * Wraps a zero-argument action behind a numeric kind. Kind 3 passes the action to
 * AutocompleteAppearanceContext.Link.e and returns its result, and every other kind runs the
 * action itself and returns Unit.
 */
package app.obvador.compose;

import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitActionThunkAlt implements Function0 {
    public final int kind;
    public final Function0 action;

    public UnitActionThunkAlt(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Only kind 3 differs from the rest. Kinds 0, 1 and 2 and any other value run the action,
        // so a caller that passes an unexpected kind still gets its action run.
        switch (kind) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                return AutocompleteAppearanceContext.Link.e(action);
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
