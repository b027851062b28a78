/*
 * Turns the location fix that GeoNotificationBroadcastReceiver asks for into at most one city
 * notice per change of zone. onSuccess finds the first region whose circle holds the fix. It stops
 * if that region's zone equals previousZoneId; otherwise it posts the notice and stores the zone
 * id in the receiver's shared preferences under "previous_zone_id". notify checks the permission,
 * creates the channel and builds a notice that opens the app.
 */
package zones

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnSuccessListener
import io.bratavo.voi.R
import io.bratavo.voi.geonotification.GeoNotificationBroadcastReceiver
import io.bratavo.voi.geonotification.Region

/**
 * Handles the last known location for [GeoNotificationBroadcastReceiver]: on entering a region
 * of another zone than [previousZoneId], it notifies the rider of that city once and records the
 * zone as "previous_zone_id", so staying in the zone notifies no more.
 */
class ZoneNotifier(
    private val regions: List<Region>,
    private val previousZoneId: String,
    private val context: Context,
    private val receiver: GeoNotificationBroadcastReceiver,
) : OnSuccessListener<Location?> {

    override fun onSuccess(location: Location?) {
        // No cached fix: nothing to compare against.
        if (location == null) return
        // Regions are tried in list order, so where circles overlap the earlier region wins; a fix
        // inside none of them changes nothing.
        val region = regions.firstOrNull { it.contains(location) } ?: return
        if (region.zoneId == previousZoneId) return
        notify(region)
        // The zone is stored even when notify returned early for lack of permission, so that zone
        // is not announced later either.
        receiver.sharedPrefs.edit().putString("previous_zone_id", region.zoneId).apply()
    }

    private fun Region.contains(location: Location): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, distance)
        // The check is inclusive: a fix exactly radius away from the centre counts as inside, so
        // at 150 from a region of radius 150 it matches.
        return distance[0] <= radius
    }

    private fun notify(region: Region) {
        // From API 33 on, posting needs the runtime POST_NOTIFICATIONS grant; without it nothing
        // is shown.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // This is null when the package has no launcher activity; the notice is then posted
        // without a tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            // The app's notification icon, as the ride notification uses it.
            .setSmallIcon(2131232747)
            .setContentTitle(region.city)
            .setAutoCancel(true)
            .apply {
                if (launch != null) {
                    setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                }
            }
            .build()
        // The id comes from the zone, so a second notice for the same zone replaces the first
        // instead of stacking.
        manager.notify(region.zoneId.hashCode(), notification)
    }

    companion object {
        const val CHANNEL_ID = "geo_notification_channel"
    }
}
