/*
 * Holds a string and an index fixed at construction. Invoke delivers the string to one of six
 * static or companion methods in Braze, Stripe Google Pay, notification, push receiver and storage
 * classes and returns that method's result, so the call can run later.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.DataStoreProvider;
import com.braze.storage.p_2;
import com.stripe.android.googlepaylauncher.GooglePayLauncherViewModel;

import kotlin.jvm.functions.Function0;

public final class PushPropertiesThunk implements Function0 {
    public final String value;
    public final int index;

    public PushPropertiesThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 5 and any value other than 0 to 4 end at p_2.n.
        switch (this.index) {
            case 0:
                return Braze.c0(this.value);
            case 1:
                return GooglePayLauncherViewModel.Factory.a(this.value);
            case 2:
                return BrazeNotificationUtils.l(this.value);
            case 3:
                return BrazePushReceiver.Companion.l(this.value);
            case 4:
                return DataStoreProvider.d(this.value);
            default:
                return p_2.n(this.value);
        }
    }
}
