/*
 * Clears the system-provider-required flag on a credential option builder and returns the builder
 * that call gives back.
 */
package app.platform.compat;

import android.credentials.CredentialOption;

public final class CredentialOptionHelper {
    
    public static CredentialOption.Builder disableSystemProviderRequirement(CredentialOption.Builder builder) {
        return builder.setIsSystemProviderRequired(false);
    }
}
