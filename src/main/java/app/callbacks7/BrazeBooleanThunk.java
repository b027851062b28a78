/*
 * Wraps one boolean as a no-argument Kotlin function; invoke passes the flag to one of two static
 * Braze methods, picked by index, and returns that method's result.
 */
package app.callbacks7;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class BrazeBooleanThunk implements Function0 {
    public final boolean flag;
    public final int index;

    public BrazeBooleanThunk(boolean z, int i) {
        this.index = i;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 selects Braze.f; every other index, negative ones included, takes the default
        // branch.
        switch (this.index) {
            case 0:
                return Braze.f(this.flag);
            default:
                return Braze.r0(this.flag);
        }
    }
}
