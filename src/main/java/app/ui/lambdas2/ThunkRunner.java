/*
 * Runs a stored Function0 when invoked and returns Unit.
 */
package app.ui.lambdas2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkRunner implements Function0 {
    public final Function0 action;
    public final int index;

    
    public ThunkRunner(int index, Function0 action) {
        this.index = index;
        this.action = action;
    }

        @Override
        public final Object invoke() {
            // Every branch, including default for any index outside 0 to 2, calls action exactly
            // once, so the result is the same whatever index holds.
            switch (this.index) {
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
