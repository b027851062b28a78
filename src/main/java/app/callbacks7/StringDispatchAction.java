/*
 * Defers one of four single-string static calls, chosen by a kind code, behind Function0 and
 * returns the callee's result.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.storage.p_2;
import com.braze.support.ReflectionUtils;

import kotlin.jvm.functions.Function0;

public final class StringDispatchAction implements Function0 {
    public final int kind;
    public final String value;

    public StringDispatchAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Codes 0, 1 and 2 each name a helper. Any other code, not only 3, runs the
        // trigger-manager helper.
        switch (kind) {
            case 0:
                return Braze.Q(value);
            case 1:
                return p_2.o(value);
            case 2:
                return ReflectionUtils.b(value);
            default:
                return com.braze.triggers.managers.f_2.a(value);
        }
    }
}
