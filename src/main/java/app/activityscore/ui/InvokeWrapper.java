/*
 * Wraps one Function0 and calls it on invocation; branch 1 turns the wrapped result into a
 * Boolean, and every other id returns Unit.
 */
package app.activityscore.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeWrapper implements Function0 {
    public final /* synthetic */ Function0 $onCancel;
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ InvokeWrapper(int classId, Function0 onCancel) {
        this.$r8$classId = classId;
        this.$onCancel = onCancel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$onCancel.invoke();
                return Unit.INSTANCE;
            case 1:
                // The wrapped function must return a Number; 0.005 gives true, 0.01 gives true
                // because the bound is inclusive, and 0.5 gives false.
                return Boolean.valueOf(((Number) this.$onCancel.invoke()).floatValue() <= 0.01f);
            case 2:
                this.$onCancel.invoke();
                return Unit.INSTANCE;
            case 3:
                this.$onCancel.invoke();
                return Unit.INSTANCE;
            case 4:
                this.$onCancel.invoke();
                return Unit.INSTANCE;
            // Ids 0, 2, 3, 4 and any other value behave the same way: they call the wrapped
            // function and return Unit.
            default:
                this.$onCancel.invoke();
                return Unit.INSTANCE;
        }
    }
}
