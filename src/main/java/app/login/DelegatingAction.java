/*
 * No-argument function that runs a wrapped action and returns Unit, keeping a mode number
 * alongside it.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    public final int mode;
    public final Function0 action;

    public DelegatingAction(int flag, Function0 action) {
        mode = flag;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Every mode, including values outside 0 to 2, takes the same path: the action runs once
        // and Unit is returned.
        switch (mode) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;

            case 1:
                action.invoke();
                return Unit.INSTANCE;

            case 2:
                action.invoke();
                return Unit.INSTANCE;

            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
