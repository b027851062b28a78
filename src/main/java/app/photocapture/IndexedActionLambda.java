/*
 * Wraps a Function0 together with an integer caseId and, when invoked, runs the wrapped action
 * once and returns Unit.
 */
package app.photocapture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedActionLambda implements Function0 {
    public final int caseId;
    public final Function0 action;

    public IndexedActionLambda(int caseId, Function0 action) {
        this.caseId = caseId;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch does the same thing, so 0, 1 and any other value, negatives included, give
        // the same result; an exception thrown by action propagates to the caller.
        switch (this.caseId) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
