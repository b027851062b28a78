/*
 * Defers a call on one string: invoke uses the index given at construction to choose among five
 * Braze and Stripe methods, passes the string in and returns the chosen method's result.
 */
package app.callbacks7;

import com.braze.j0_2;
import com.braze.storage.a2_2;
import com.stripe.android.IssuingCardPinService;

import kotlin.jvm.functions.Function0;

public final class EventIssuingThunk implements Function0 {
    public final String value;
    public final int index;

    public EventIssuingThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 4 and any value other than 0 to 3 go to a2_2.b in the default branch.
        switch (this.index) {
            case 0:
                return j0_2.a(this.value);
            case 1:
                return com.braze.communication.dust.i.d(this.value);
            case 2:
                return com.braze.models.outgoing.event.a_2.h(this.value);
            case 3:
                return ((IssuingCardPinService.Companion) null).b(this.value);
            default:
                return a2_2.b(this.value);
        }
    }
}
