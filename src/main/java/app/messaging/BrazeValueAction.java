/*
 * Holds a string and a kind, and invoke routes the string to one of six static calls chosen by
 * kind, returning that call's result unchanged.
 */
package app.messaging;

import com.braze.managers.j_2;
import com.braze.storage.f0_2;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class BrazeValueAction implements Function0<Object> {
    /**
     * Fixed at construction and reused on every invocation.
     */
    public final String argument;
    public final int kind;

    public BrazeValueAction(final String argument, final int kind) {

        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DefaultInAppMessageWebViewClientListener.b(this.argument);
            }
            case 1: {
                return j_2.h(this.argument);
            }
            case 2: {
                return com.braze.models.outgoing.event.a_2.l(this.argument);
            }
            case 3: {
                return f0_2.a(this.argument);
            }
            case 4: {
                return BrazeWebViewClient.d(this.argument);
            }
            // Every kind other than 0 to 4 ends here.
            default: {
                return UriAction.f(this.argument);
            }
        }
    }
}
