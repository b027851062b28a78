/*
 * Base for GoogleApiClient settings calls; it types their results as LocationSettingsResult.
 */
package app.location3;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsResultImpl extends BaseImplementation.ApiMethodImpl {
    @Override
    @KeepForSdk
    public final void setResult(Object obj) {
        // Casts the argument to Result and forwards it to the typed setResult, so a non-Result
        // argument throws ClassCastException.
        setResult((Result) obj);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Used when the call must finish with a failure: the status is kept and the settings
        // states are left null.
        return new LocationSettingsResult(status, null);
    }

    public SettingsResultImpl(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }
}
