/*
 * Defers one of three zero-argument calls on a captured object until call() runs, with kind
 * choosing the call; whatever the callee throws reaches the caller.
 */
package sdk.delegates;

import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormPresenter;

import io.sentry.m1_2;

import java.util.concurrent.Callable;

public final class DeferredCall implements Callable {
    public final Object argument;
    // Selects which call call() performs.
    public final int kind;

    public DeferredCall(Object obj, int kind) {
        this.kind = kind;
        this.argument = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // Kind 0 expects a SignatureFormPresenter, 1 an e_2, and any other value an m1_2.a_2; any
        // other argument type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return SignatureFormPresenter.e((SignatureFormPresenter) this.argument);
            case 1:
                return com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.g.b_2.b((com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.g.e_2) this.argument);
            default:
                return ((m1_2.a_2) this.argument).a();
        }
    }
}
