/*
 * A zero-argument action whose constructor-chosen mode decides what the callback receives. Mode 0
 * wraps FALSE in a LinkValueChange, and any other mode passes TRUE directly.
 */
package app.ui.tooltip;

import app.compose.LinkValueChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanAction implements Function0<Object> {
    public final int $r8$classId;
    public final Function1 $callback;

    public BooleanAction(Function1 callback, int classId) {
        this.$r8$classId = classId;
        this.$callback = callback;
    }

    @Override
    public final Object invoke() {
        // Only id 0 takes the first branch; 1, 2 or a negative id all fall to default.
        switch (this.$r8$classId) {
            case 0:
                this.$callback.invoke(new LinkValueChange(Boolean.FALSE));
                return Unit.INSTANCE;
            default:
                this.$callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
