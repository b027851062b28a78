/*
 * Records declined geofencing consent when its dialog button is clicked, passing the callback
 * along, and then cancels the dialog. If the host's consent object is null, the dialog is
 * cancelled without recording anything.
 */
package attribution;

import android.content.DialogInterface;

import com.mapbox.maps.geofencing.MapGeofencingConsent;

public final class DeclineConsentClickListener implements DialogInterface.OnClickListener {
    public final ConsentHost host;
    public final MultiCallback callback;

    public DeclineConsentClickListener(ConsentHost host, MultiCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MapGeofencingConsent geofencingConsent = host.geofencingConsent;
        if (geofencingConsent != null) {
            geofencingConsent.setUserConsent(false, callback);
        }
        dialog.cancel();
    }
}
