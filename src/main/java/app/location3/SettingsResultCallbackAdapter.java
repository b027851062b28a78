/*
 * Pending-result path for settings callbacks: the delivered LocationSettingsResult is passed
 * unchanged to the SettingsResultPendingImpl it was given, which completes the PendingResult
 * returned by SettingsApiImpl.
 */
package app.location3;

import com.google.android.gms.location.LocationSettingsResult;

public final class SettingsResultCallbackAdapter extends SettingsCallbacksStub {
    public final SettingsResultPendingImpl client;

    public SettingsResultCallbackAdapter(SettingsResultPendingImpl settingsResultPendingImpl) {
        super();
        this.client = settingsResultPendingImpl;
    }

    @Override // app.location3.SettingsCallbacks
    public final void onSettingsResult(LocationSettingsResult locationSettingsResult) {
        this.client.setResult(locationSettingsResult);
    }
}
