/*
 * Captures two strings for a deferred two-argument call: index 0 sends them to Braze.E, any other
 * index to com.braze.images.a_2.d, both in field order, and invoke returns the result.
 */
package app.callbacks7;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class TwoStringThunk implements Function0 {
    public final String first;
    public final String second;
    public final int index;

    public TwoStringThunk(String str, String str2, int i) {
        this.index = i;
        this.first = str;
        this.second = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Braze.E(this.first, this.second);
            default:
                return com.braze.images.a_2.d(this.first, this.second);
        }
    }
}
