/*
 * Holds one string and a kind code for a later Function0 call. The code selects one of nine static
 * helpers, mostly in the Braze library, and the helper's return value is passed straight back.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.storage.a2_2;
import com.braze.ui.JavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class SingleStringAction implements Function0 {
    public final int kind;
    public final String value;

    public SingleStringAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 7 each have their own helper. Every other value reaches
        // JavascriptInterfaceBase.a, so a code outside that range does not throw here but runs
        // that helper.
        switch (kind) {
            case 0:
                return Braze.I1(value);
            case 1:
                return BrazeUser.E(value);
            case 2:
                return com.braze.communication.dust.i.b(value);
            case 3:
                return DefaultBrazeImageLoader.e(value);
            case 4:
                return com.braze.models.outgoing.event.a_2.j(value);
            case 5:
                return BrazeFirebaseMessagingService.Companion.f(value);
            case 6:
                return a2_2.d(value);
            case 7:
                return com.braze.support.c_2.a(value);
            default:
                return JavascriptInterfaceBase.a(value);
        }
    }
}
