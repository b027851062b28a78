/*
 * On each broadcast, loads the stored regions from default shared preferences and returns early
 * unless RegionStore reports that a check is due. It then asks the fused location provider for the
 * last known location. The result goes to a ZoneNotifier along with the regions, the previously
 * notified zone id and this receiver.
 */
package io.bratavo.voi.geonotification

import androidx.core.content.ContextCompat
import regions.RegionStore
import zones.ZoneNotifier
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import com.google.android.gms.location.LocationServices

class GeoNotificationBroadcastReceiver : BroadcastReceiver() {
    /** Also written by ZoneNotifier, which records the zone it notified of. */
    lateinit var sharedPrefs: SharedPreferences

    override fun onReceive(context: Context, intent: Intent) {
        // Assigned first because ZoneNotifier gets this receiver and uses sharedPrefs later, from
        // the asynchronous location callback.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        val pair = RegionStore.load(sharedPrefs, null)
        val (_, regions) = pair

        if (!RegionStore.shouldCheck(pair)) return

        val previousZoneId = sharedPrefs.getString("previous_zone_id", "") ?: ""
        LocationServices
            .getFusedLocationProviderClient(context)
            .let {
                // Either fine or coarse permission is enough. Without both, no location is
                // requested and nothing is notified for this broadcast.
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        context, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The listener fires after the task completes and may get a null location when
                    // none is cached.
                    it.lastLocation.addOnSuccessListener(
                        ZoneNotifier(
                            regions,
                            previousZoneId,
                            context,
                            this
                        )
                    )
                }
            }
    }
}
