/*
 * Turns a menu click into a callback call in one of two modes, fixed by the constructor used. Mode
 * 0 invokes a Function0 only while value is true, and mode 1 passes the negation of value to a
 * Function1, acting as a toggle.
 */
package app.text;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContextMenuClickAction implements Function0 {
    public final int kind;
    public final Function callback;
    public final boolean value;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                boolean enabled = this.value;
                if (enabled) {
                    ((Function0) this.callback).invoke();
                }
                return Unit.INSTANCE;
            default:
                ((Function1) this.callback).invoke(Boolean.valueOf(!this.value));
                return Unit.INSTANCE;
        }
    }

    public ContextMenuClickAction(boolean value, Function0 callback) {
        this.kind = 0;
        this.value = value;
        this.callback = callback;
    }

    public ContextMenuClickAction(Function1 callback, boolean value) {
        this.kind = 1;
        this.callback = callback;
        this.value = value;
    }
}
