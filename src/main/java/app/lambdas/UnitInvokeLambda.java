/*
 * Wraps a Function0 so that invoking the wrapper runs it and returns Unit.INSTANCE. Both switch
 * branches do the same, so the variant value has no effect on the outcome.
 */
package app.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitInvokeLambda implements Function0 {
    public final int variant;
    public final Function0 action;

    public UnitInvokeLambda(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
