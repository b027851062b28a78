/*
 * Lets one string argument be bound now and passed later: invoke switches on the stored index
 * among eleven targets in Braze, user, image, manager, in-app message, push, storage,
 * JavaScript-interface and Stripe issuing classes, passing the string and returning that target's
 * result.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.x_2;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.a2_2;
import com.braze.storage.p_2;
import com.braze.storage.u_2;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.stripe.android.IssuingCardPinService;

import kotlin.jvm.functions.Function0;

public final class ManyLookupThunk implements Function0 {
    /**
     * The only argument any branch receives; fixed at construction.
     */
    public final String value;
    /**
     * Selects the branch; 0 to 9 are explicit cases.
     */
    public final int index;

    public ManyLookupThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 10 and every other value outside 0 to 9 reach UserJavascriptInterfaceBase.e.
        switch (this.index) {
            case 0:
                return Braze.d(this.value);
            case 1:
                return BrazeUser.f(this.value);
            case 2:
                return DefaultBrazeImageLoader.f(this.value);
            case 3:
                return x_2.a(this.value);
            case 4:
                return com.braze.models.inappmessage.b_2.a(this.value);
            case 5:
                return ((IssuingCardPinService.Companion) null).a(this.value);
            case 6:
                return BrazePushReceiver.Companion.p(this.value);
            case 7:
                return a2_2.c(this.value);
            case 8:
                return p_2.k(this.value);
            case 9:
                return u_2.a(this.value);
            default:
                return UserJavascriptInterfaceBase.e(this.value);
        }
    }
}
