package app.ride.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.feature.config.FeatureRegistry
import app.ui2.ConfigCompat
import io.bratavo.voi.MainActivity
import ride.ResolverUiHost

/**
 * The ride's live update: one ongoing notification on the live-update channel that
 * RideNotificationObserver keeps in step with every ride snapshot while the liveRideUpdates flag
 * is on. Tapping it opens MainActivity on the live-update link of its type, which the deep-link
 * handler tracks.
 */
class RideNotifier(
    val context: Context,
    val featureFlags: FeatureRegistry,
    appRideState: ResolverUiHost,
) {
    val notificationManager: NotificationManager = context.getSystemService(NotificationManager::class.java)

    /** What the posted notification shows; null until the observer posts one. */
    var currentNotification: NotificationState? = null

    /** The link host a tap on the notification opens MainActivity with. */
    enum class NotificationType(val action: String) {
        IN_RIDE("live_update_in_ride_clicked"),
        RESERVED("live_update_reserved_clicked"),
    }

    data class NotificationState(val time: Long, val title: String, val type: NotificationType)

    init {
        notificationManager.createNotificationChannel(ConfigCompat.createRideNotificationChannel())
        // Observed for the life of the process, like the notification it drives.
        appRideState.state.observeForever(RideNotificationObserver(this))
    }

    fun createPendingIntent(context: Context, type: NotificationType): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .setData(Uri.Builder().scheme("bratavo").authority(type.action).build())
        return PendingIntent.getActivity(
            context,
            type.ordinal,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
