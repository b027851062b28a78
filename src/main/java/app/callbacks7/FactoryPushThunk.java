/*
 * Captures a string and a dispatch index, then on invoke forwards the string to one of seven
 * static or companion methods spanning Braze, push receiver, data store, logger and Stripe factory
 * classes, returning that method's result unchanged.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.DataStoreProvider;
import com.braze.support.BrazeLogger;
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory;
import com.stripe.android.googlepaylauncher.GooglePayLauncherViewModel;

import kotlin.jvm.functions.Function0;

public final class FactoryPushThunk implements Function0 {
    /**
     * The shared argument for every branch; it is final, so repeated invoke calls all see the same
     * string.
     */
    public final String value;
    public final int index;

    public FactoryPushThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 6 and out-of-range values, negative ones included, use BrazeLogger.d.
        switch (this.index) {
            case 0:
                return Braze.O0(this.value);
            case 1:
                return com.braze.managers.j_2.b(this.value);
            case 2:
                return DefaultCardAccountRangeRepositoryFactory.a(this.value);
            case 3:
                return GooglePayLauncherViewModel.Factory.b(this.value);
            case 4:
                return BrazePushReceiver.Companion.g(this.value);
            case 5:
                return DataStoreProvider.b(this.value);
            default:
                return BrazeLogger.d(this.value);
        }
    }
}
