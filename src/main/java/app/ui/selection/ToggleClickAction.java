/*
 * A click callback that reports the negation of a fixed boolean to onValueChange and returns Unit.
 */
package app.ui.selection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleClickAction implements Function0 {
    public final Function1 onValueChange;
    public final boolean newValue;

    public ToggleClickAction(Function1 onValueChange, boolean newValue) {
        this.onValueChange = onValueChange;
        this.newValue = newValue;
    }

    @Override
    public final Object invoke() {
        // The stored value is negated before it is sent; for example, newValue true delivers false
        // to onValueChange.
        this.onValueChange.invoke(Boolean.valueOf(!this.newValue));
        return Unit.INSTANCE;
    }
}
