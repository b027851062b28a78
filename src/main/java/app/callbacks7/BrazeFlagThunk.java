/*
 * Defers one call on a stored target until invoke runs. Indexes 0 and 1 treat the target as a
 * Braze instance and pass it with the flag to a static Braze method; any other index treats the
 * target as a one-argument callback.
 */
package app.callbacks7;

import com.braze.Braze;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BrazeFlagThunk implements Function0 {
    public final int index;
    /**
     * Cast per case at invoke time, so a target of the wrong type fails with ClassCastException
     * only then.
     */
    public final Object target;
    public final boolean flag;

    public BrazeFlagThunk(int i, boolean z, Object obj) {
        this.index = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Braze.I0((Braze) this.target, this.flag);
            case 1:
                return Braze.U0((Braze) this.target, this.flag);
            default:
                ((Function1) this.target).invoke(Boolean.valueOf(!this.flag));
                return Unit.INSTANCE;
        }
    }
}
