/*
 * Captures one string and a case index, and on invoke hands the string to one of six static
 * methods across Braze classes, returning whatever that method returns so the call can be made
 * later.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.v0_2;
import com.braze.storage.p_2;
import com.braze.support.BrazeLogger;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class BrazeLoggerThunk implements Function0 {
    public final String value;
    public final int index;

    public BrazeLoggerThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 through 4 pick a fixed method; 5 and any other value fall through to
        // UserJavascriptInterfaceBase.a.
        switch (this.index) {
            case 0:
                return Braze.t(this.value);
            case 1:
                return BrazeUser.q(this.value);
            case 2:
                return v0_2.b(this.value);
            case 3:
                return p_2.p(this.value);
            case 4:
                return BrazeLogger.b(this.value);
            default:
                return UserJavascriptInterfaceBase.a(this.value);
        }
    }
}
