/*
 * Stores a string and a kind, and on each invocation forwards the string to one of seven static
 * calls selected by kind, handing back that call's result as an Object.
 */
package app.messaging;

import com.braze.Braze;
import com.braze.requests.m_2;
import com.braze.support.JsonUtils;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class BrazeStringAction implements Function0<Object> {
    public final String argument;
    public final int kind;

    public BrazeStringAction(final String argument, final int kind) {

        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Nothing is cached, so every invocation runs the chosen call again.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return DefaultInAppMessageWebViewClientListener.d(this.argument);
            }
            case 1: {
                return Braze.k0(this.argument);
            }
            case 2: {
                return com.braze.models.outgoing.event.a_2.b(this.argument);
            }
            case 3: {
                return m_2.b(this.argument);
            }
            case 4: {
                return JsonUtils.d(this.argument);
            }
            case 5: {
                return com.braze.triggers.managers.b_2.c(this.argument);
            }
            // Kinds outside 0 to 5, negative ones included, fall through to this call.
            default: {
                return com.braze.triggers.utils.c_2.c(this.argument);
            }
        }
    }
}
