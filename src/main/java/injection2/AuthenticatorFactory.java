/*
 * Implements Authenticator.Factory. Each create call builds an Authenticator from the context and
 * camera switch supplied by ProviderPair, plus the caller's scope key.
 */
package injection2;

import android.content.Context;

import camera.CameraSwitch;
import scope.Scope;

public final class AuthenticatorFactory implements Authenticator.Factory {

    public final ProviderPair dependencies;

    public AuthenticatorFactory(ProviderPair providerPair) {
        this.dependencies = providerPair;
    }

    @Override
    public Authenticator create(Scope.ScopeKey scopeKey) {
        ProviderPair providerPair = this.dependencies;
        // Both providers are read on every call, and each cast throws ClassCastException if its
        // provider returns another type.
        return new Authenticator(
                (Context) providerPair.contextProvider.get(),
                (CameraSwitch) providerPair.managerProvider.get(),
                scopeKey
        );
    }
}
