/*
 * Runs the wrapped Function0 once per invoke and returns Unit, whatever kind holds. All seven
 * branches, including the default for values above 5 or below 0, make the same single call. The
 * action's own return value is discarded, and an exception it throws propagates out of invoke
 * unchanged.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchingAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public SwitchingAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;


    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // kind is read on every call but only chooses among identical branches, so two instances
        // differing only in kind behave alike.
        switch (kind) {
            case 0: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
