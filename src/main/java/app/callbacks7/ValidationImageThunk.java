/*
 * Pairs one string with a case index; invoke passes the string to one of six static methods in
 * Braze, image, outgoing-properties, notification-action, storage and validation classes and
 * returns the result unchanged.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.storage.p_2;
import com.braze.support.ValidationUtils;

import kotlin.jvm.functions.Function0;

public final class ValidationImageThunk implements Function0 {
    public final String value;
    public final int index;

    public ValidationImageThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 5 and any value outside 0 to 4 run ValidationUtils.a.
        switch (this.index) {
            case 0:
                return Braze.C1(this.value);
            case 1:
                return com.braze.images.g_2.a(this.value);
            case 2:
                return BrazeProperties.e(this.value);
            case 3:
                return BrazeNotificationActionUtils.k(this.value);
            case 4:
                return p_2.j(this.value);
            default:
                return ValidationUtils.a(this.value);
        }
    }
}
