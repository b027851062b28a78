/*
 * Mirrors ride snapshots into a single ongoing notification while the live ride updates flag is
 * on. An idle single ride clears all notifications. An active ride posts a counting-up chronometer
 * once per ride. A reservation posts a countdown to its expiry. Both kinds post under id 1001, so
 * each replaces the other. The notifier's currentNotification holds what was last recorded, and
 * the in-ride branch reads it to avoid reposting.
 */
package app.ride.notification

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import app.feature.config.asBoolean
import java.util.Locale
import app.rides.ui.RidePhase
import ride.RideSnapshot

class RideNotificationObserver(
    private val notifier: RideNotifier
) : Observer<RideSnapshot> {

    override fun onChanged(rideSnapshot: RideSnapshot) {
        // With the flag off, snapshots are ignored and existing notifications stay as they are.
        if (notifier.featureFlags.liveRideUpdates().asBoolean()) {
            val phase = rideSnapshot.phase
            val context = notifier.context
            val notificationManager = notifier.notificationManager
            // A group ride or an offboarding snapshot in the IDLE phase falls through to the
            // branches below instead of clearing notifications.
            if (phase == RidePhase.IDLE && !rideSnapshot.isGroup && !rideSnapshot.isOffboarding) {
                notificationManager.cancelAll()
                return
            }
            val isOnRide = rideSnapshot.isOnRide
            if (isOnRide) {
                // When an IN_RIDE notification is already recorded, or startedAt is null, the
                // snapshot changes nothing.
                if (notifier.currentNotification?.type != RideNotifier.NotificationType.IN_RIDE) {
                    val startedAt = rideSnapshot.startedAt
                    if (startedAt != null) {
                        var title = rideSnapshot.rideVehicleName
                        if (title == null) {
                            // Without a vehicle name, the previous notification's title is reused,
                            // or an empty string when there is none.
                            title = notifier.currentNotification?.title ?: ""
                        }
                        val onRide = RideNotifier.NotificationType.IN_RIDE
                        val state = RideNotifier.NotificationState(
                            startedAt,
                            title,
                            onRide
                        )
                        // Clearing first removes a reservation notification before the ride
                        // notification is posted.
                        notificationManager.cancelAll()
                        val style = NotificationCompat.ProgressStyle()
                        style.setProgressIndeterminate(true)
                        val builder = NotificationCompat.Builder(context, "voi_live_update_ride_channel")
                            .setSmallIcon(2131232747)
                            .setContentTitle(context.resources.getString(2132018519))
                            .setContentText(title.uppercase(Locale.ROOT))
                            .setContentIntent(notifier.createPendingIntent(context, onRide))
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setStyle(style)
                        // These extras keys request promotion as an ongoing notification and are
                        // set directly on the builder's extras bundle.
                        builder.extras.putBoolean("android.requestPromotedOngoing", true)
                        builder.setOnlyAlertOnce(true)
                            .setOngoing(true)
                            .setAutoCancel(false)
                            .setUsesChronometer(true)
                            .setWhen(startedAt)
                        // The chronometer counts up from startedAt, showing elapsed ride time.
                        builder.extras.putBoolean("android.chronometerCountDown", false)
                        builder.setShowWhen(true)
                            .setSilent(true)
                        val notification = builder.build()
                        notificationManager.notify(1001, notification)
                        notifier.currentNotification = state
                        return
                    }
                }
            } else {
                // This branch has no type check, so each snapshot with a live reservation rebuilds
                // and reposts it. setOnlyAlertOnce and setSilent keep the reposts quiet.
                val reservation = rideSnapshot.reservation
                if (reservation != null) {
                    val expiresAt = reservation.expiresAt
                    if (expiresAt != null) {
                        val vehicle = reservation.vehicle.shortName
                        val reserved = RideNotifier.NotificationType.RESERVED
                        val state = RideNotifier.NotificationState(
                            expiresAt,
                            vehicle,
                            reserved
                        )
                        // Remaining time until the reservation expires
                        val remainingTime = expiresAt - System.currentTimeMillis()
                        // An expired reservation posts nothing. With expiresAt 90 000 ms after
                        // now, remainingTime is 90 000.
                        if (remainingTime > 0L) {
                            val style = NotificationCompat.ProgressStyle()
                            style.setProgressIndeterminate(true)
                            val builder = NotificationCompat.Builder(context, "voi_live_update_ride_channel")
                                .setSmallIcon(2131232747)
                                .setContentTitle(context.resources.getString(2132022112))
                                .setContentText(vehicle.uppercase(Locale.ROOT))
                                .setContentIntent(notifier.createPendingIntent(context, reserved))
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setStyle(style)
                            builder.extras.putBoolean("android.requestPromotedOngoing", true)
                            builder.setOnlyAlertOnce(true)
                                .setOngoing(true)
                                .setAutoCancel(false)
                                .setUsesChronometer(true)
                                .setWhen(expiresAt)
                            // Counting down to expiresAt shows the time left on the reservation.
                            builder.extras.putBoolean("android.chronometerCountDown", true)
                            // setTimeoutAfter(remainingTime) removes the notification when the reservation
                            // runs out.
                            builder.setShowWhen(true)
                                .setTimeoutAfter(remainingTime)
                                .setSilent(true)
                            val notification = builder.build()
                            notificationManager.notify(1001, notification)
                        }
                        // The state is recorded even when the reservation has expired and nothing
                        // was posted.
                        notifier.currentNotification = state
                    }
                }
            }
        }
    }
}
