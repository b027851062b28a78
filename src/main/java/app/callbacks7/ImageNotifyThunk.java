/*
 * Binds a string to a case index. Calling invoke sends the string to one of six static methods
 * across Braze user, image loader, manager, notification, request and JavaScript-interface classes
 * and returns that method's result to the caller.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.n_2;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.JavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class ImageNotifyThunk implements Function0 {
    public final String value;
    public final int index;

    public ImageNotifyThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 5, or any value outside 0 to 4, reaches JavascriptInterfaceBase.b.
        switch (this.index) {
            case 0:
                return BrazeUser.w(this.value);
            case 1:
                return DefaultBrazeImageLoader.k(this.value);
            case 2:
                return n_2.b(this.value);
            case 3:
                return BrazeNotificationUtils.i(this.value);
            case 4:
                return com.braze.requests.b_2.a(this.value);
            default:
                return JavascriptInterfaceBase.b(this.value);
        }
    }
}
