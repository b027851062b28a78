/*
 * Adds one credential option to a GetCredentialRequest builder in place and returns nothing, so
 * the caller keeps using its own builder reference.
 */
package app.platform.compat;

import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;

public final class GetCredentialRequestHelper {
    
    public static void addCredentialOption(
            GetCredentialRequest.Builder builder, 
            CredentialOption option) {
        builder.addCredentialOption(option);
    }
}
