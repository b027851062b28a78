/*
 * The two constructors differ only in argument order, and that order picks the branch. (int,
 * StepData) sets kind 1 and (String, int) sets kind 0, and invoke passes the int limit and the
 * stored object to the matching static helper.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

public final class StepDataAction implements Function0 {
    public final int kind;
    public final int limit;
    public final Object stepData;

    public StepDataAction(int limit, StepData stepData) {
        kind = 1;
        this.limit = limit;
        this.stepData = stepData;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 is set only by the String constructor, so on this path stepData holds a
                // String despite its name.
                String value = (String) this.stepData;
                return BrazeUser.G(limit, value);
            default:
                StepData stepData = (StepData) this.stepData;
                return StepData.g(limit, stepData);
        }
    }

    public StepDataAction(String stepData, int limit) {
        kind = 0;
        this.stepData = stepData;
        this.limit = limit;
    }
}
