/*
 * Creates a GetCredentialRequest builder from the given data bundle and returns it unbuilt, so
 * options can be added before building.
 */
package app.platform.compat;

import android.credentials.GetCredentialRequest;
import android.os.Bundle;

public final class GetCredentialRequestBuilderHelper {

    public static GetCredentialRequest.Builder newGetCredentialRequestBuilder(
            Bundle data) {
        return new GetCredentialRequest.Builder(data);
    }
}
