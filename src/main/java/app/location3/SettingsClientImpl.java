/*
 * Task-based settings client built on GoogleApi. Each method builds a TaskApiCall from the remote
 * work to run and a method key, then issues it through doRead, which returns the Task that the
 * call will complete.
 */
package app.location3;

import android.app.Activity;
import android.content.Context;

import calls.ContextHolder;
import app.dispatch2.UiHelpers;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.zzo;
import com.google.android.gms.tasks.Task;

public final class SettingsClientImpl extends GoogleApi implements SettingsClient {
    /**
     * The Activity and Context constructors differ only in what they hand to the GoogleApi base.
     */
    public SettingsClientImpl(Activity activity, Api api, Api.ApiOptions apiOptions, Settings settings) {
        super(activity, api, apiOptions, settings);
    }

    public SettingsClientImpl(Context context, Api api, Api.ApiOptions apiOptions, Settings settings) {
        super(context, api, apiOptions, settings);
    }

    @Override // com.google.android.gms.location.SettingsClient
    public final Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        // The request is captured in the ContextHolder that the builder runs against the service,
        // and 2426 is passed through unchanged as the method key.
        ContextHolder holder = new ContextHolder(locationSettingsRequest);
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(holder);
        builder.setMethodKey(2426);
        return doRead(builder.build());
    }

    @Override // com.google.android.gms.location.SettingsClient
    public final Task<Boolean> isGoogleLocationAccuracyEnabled() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(UiHelpers.INSTANCE);
        builder.setMethodKey(2444);
        // This call also declares zzo.zzm as a required feature, which checkLocationSettings does
        // not.
        builder.setFeatures(zzo.zzm);
        return doRead(builder.build());
    }
}
