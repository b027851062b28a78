/*
 * Wraps a Function0 so that invoking the wrapper runs it once and returns Unit.
 */
package app.activityscore.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeAction
implements Function0 {

    public final int kind;
    public final Function0 action;

    public InvokeAction(final int kind, final Function0 action)
    {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Kind 0, kind 1 and any other value all behave the same way. A null action fails with a
        // NullPointerException on invoke.
        switch (this.kind) {
            case 0: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
