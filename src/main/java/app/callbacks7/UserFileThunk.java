/*
 * Binds one string to a case index so invoke can later pass it to one of five static methods
 * across Braze user, manager, file-utility, action-parser and banner web-view classes, returning
 * that method's result.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.support.BrazeFileUtils;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class UserFileThunk implements Function0 {
    public final String value;
    public final int index;

    public UserFileThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 4 and any out-of-range value, negative included, go to
        // DefaultBannerWebViewClientListener.d.
        switch (this.index) {
            case 0:
                return BrazeUser.s(this.value);
            case 1:
                return com.braze.managers.w_2.b(this.value);
            case 2:
                return BrazeFileUtils.b(this.value);
            case 3:
                return BrazeActionParser.d(this.value);
            default:
                return DefaultBannerWebViewClientListener.d(this.value);
        }
    }
}
