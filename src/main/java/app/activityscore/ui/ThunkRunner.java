/*
 * Wraps a no-argument action so it can go where a Function0 is expected, running it and returning
 * Unit.
 */
package app.activityscore.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkRunner implements Function0 {
    // Identifies the call site; every variant simply runs the action.
    public final int variant;
    /**
     * Run once per call to invoke; any exception it throws propagates to the caller.
     */
    public final Function0 action;

    public ThunkRunner(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch, including the default for values other than 0 to 2, discards the action's
        // result and returns Unit.INSTANCE.
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
