/*
 * Wraps a Function0 that invoke runs once before returning Unit.
 */
package app.activityscore.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackWrapper
implements Function0 {

    public final int kind;
    public final Function0 callback;

    public UnitCallbackWrapper(final int kind, final Function0 callback)
    {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 call the callback directly, so a null callback throws
        // NullPointerException.
        switch (this.kind) {
            case 0: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
        }
        // Every other kind checks for null first and, if the callback is null, simply returns
        // Unit.
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
