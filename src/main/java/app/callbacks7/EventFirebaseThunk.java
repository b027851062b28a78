/*
 * Keeps one string and a case index; invoke passes the string to one of six static or companion
 * methods from Braze user, event, push messaging, storage, permission and JavaScript-interface
 * classes and returns the result, so the call can be stored and run later.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.storage.a2_2;
import com.braze.support.PermissionUtils;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class EventFirebaseThunk implements Function0 {
    public final String value;
    public final int index;

    public EventFirebaseThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 to 4 are explicit; 5 or any other value reaches UserJavascriptInterfaceBase.o.
        switch (this.index) {
            case 0:
                return BrazeUser.v(this.value);
            case 1:
                return com.braze.models.outgoing.event.a_2.d(this.value);
            case 2:
                return BrazeFirebaseMessagingService.Companion.l(this.value);
            case 3:
                return a2_2.e(this.value);
            case 4:
                return PermissionUtils.h(this.value);
            default:
                return UserJavascriptInterfaceBase.o(this.value);
        }
    }
}
