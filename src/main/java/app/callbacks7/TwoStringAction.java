/*
 * Holds two strings for a deferred two-argument call and passes them in first-then-second order.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class TwoStringAction implements Function0 {
    public final int kind;
    public final String first;
    public final String second;

    public TwoStringAction(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls Braze.o and kind 1 calls a trigger-manager helper. Any other kind calls
        // UserJavascriptInterfaceBase.w.
        switch (kind) {
            case 0:
                return Braze.o(first, second);
            case 1:
                return com.braze.triggers.managers.a_2.a(first, second);
            default:
                return UserJavascriptInterfaceBase.w(first, second);
        }
    }
}
