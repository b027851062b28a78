package codec

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import io.bratavo.voi.geonotification.GeoNotificationBroadcastReceiver

/**
 * Geo-notification scheduling: after the device boots (BootBroadcastReceiver), the region check
 * of [GeoNotificationBroadcastReceiver] is registered again as an inexact repeating alarm.
 */
object Decoder {
    /** Registers the repeating region check every [intervalMillis], or every 15 minutes when null. */
    fun onBootCompleted(context: Context, intervalMillis: Long?) {
        val interval = intervalMillis ?: AlarmManager.INTERVAL_FIFTEEN_MINUTES
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        val check = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, GeoNotificationBroadcastReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, interval, interval, check)
    }
}
