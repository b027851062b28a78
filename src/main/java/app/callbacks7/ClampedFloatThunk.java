/*
 * Wraps another no-argument function and, by index, forwards it to a Braze helper, clamps its
 * numeric result into the range 0 to 1, runs it only for its side effect, or does nothing.
 */
package app.callbacks7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClampedFloatThunk implements Function0 {
    public final int index;
    public final Function0 function;

    public ClampedFloatThunk(int i, Function0 function0) {
        this.index = i;
        this.function = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return com.braze.q_2.a(this.function);
            case 1:
                // The wrapped function must return a Number; 1.3 becomes 1.0, -0.2 becomes 0.0,
                // 0.4 is kept, and NaN passes through because both comparisons are false.
                float floatValue = ((Number) this.function.invoke()).floatValue();
                if (floatValue < 0.0f) {
                    floatValue = 0.0f;
                }
                return floatValue > 1.0f ? Float.valueOf(1.0f) : Float.valueOf(floatValue);
            case 2:
                // The result is discarded; only the side effect of the call matters here.
                this.function.invoke();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
