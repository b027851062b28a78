/*
 * Holds one string and an index fixed at construction. Invoke routes the string to one of eleven
 * static or companion methods across Braze configuration, image, push, storage and action classes
 * and returns that method's result, so the call can be built now and run later.
 */
package app.callbacks7;

import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.storage.a2_2;
import com.braze.ui.actions.UriAction;

import kotlin.jvm.functions.Function0;

public final class ConfigImageThunk implements Function0 {
    /**
     * The argument for every branch; it is read, never changed, on each invoke.
     */
    public final String value;
    public final int index;

    public ConfigImageThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 10 and any value outside 0 to 9 take the default branch to UriAction.j.
        switch (this.index) {
            case 0:
                return com.braze.g_2.a(this.value);
            case 1:
                return BrazeConfigurationProvider.r(this.value);
            case 2:
                return DefaultBrazeImageLoader.a(this.value);
            case 3:
                return com.braze.models.outgoing.event.a_2.f(this.value);
            case 4:
                return ((BrazeNotificationStyleFactory.Companion) null).n(this.value);
            case 5:
                return BrazeNotificationUtils.f(this.value);
            case 6:
                return ContentCardsDataStoreProvider$Companion.b(this.value);
            case 7:
                return a2_2.a(this.value);
            case 8:
                return com.braze.support.d_2.b(this.value);
            case 9:
                return com.braze.triggers.managers.b_2.a(this.value);
            default:
                return UriAction.j(this.value);
        }
    }
}
