/*
 * GoogleApiClient-style settings check: it wraps the request in a SettingsResultPendingImpl call
 * and enqueues it on the client. The returned pending result is the one that call completes, for
 * example through SettingsResultCallbackAdapter.
 */
package app.location3;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsApi;

public final class SettingsApiImpl implements SettingsApi {
    @Override // com.google.android.gms.location.SettingsApi
    public final PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient googleApiClient, LocationSettingsRequest locationSettingsRequest) {
        return googleApiClient.enqueue(new SettingsResultPendingImpl(googleApiClient, locationSettingsRequest));
    }
}
