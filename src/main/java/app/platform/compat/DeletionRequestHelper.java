/*
 * Constructs a measurement DeletionRequest.Builder and drops it, without building or returning it.
 */
package app.platform.compat;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestHelper {
    
    public static void newDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }
}
