/*
 * Defers a call that takes one string until it is invoked: the constructor stores a string and a
 * selector kind, and invoke passes that string unchanged to one of seven static calls chosen by
 * kind, returning whatever that call returns.
 */
package app.messaging;

import com.braze.BrazeUser;
import com.braze.storage.n3_2;
import com.braze.storage.r;
import com.braze.support.WebContentUtils;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class BrazeLookupAction implements Function0<Object> {
    /**
     * Passed as it is to every branch, with no null check before the call.
     */
    public final String argument;
    public final int kind;

    public BrazeLookupAction(final String argument, final int kind) {

        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DefaultInAppMessageWebViewClientListener.a(this.argument);
            }
            case 1: {
                return BrazeUser.z(this.argument);
            }
            case 2: {
                return n3_2.a(this.argument);
            }
            case 3: {
                return r.a(this.argument);
            }
            case 4: {
                return WebContentUtils.l(this.argument);
            }
            case 5: {
                return com.braze.triggers.managers.b_2.f(this.argument);
            }
            // Any kind outside 0 to 5, negative values included, lands here.
            default: {
                return UriAction.a(this.argument);
            }
        }
    }
}
