package io.bratavo.voi.geonotification

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regions.RegionStore
import zones.ZoneNotifier

/**
 * J40: after boot the region check is registered again; entering a stored region of another zone
 * notifies the rider of that city once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun bootRegistersTheCheckAndEnteringAZoneNotifiesOnce() {
        BootBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(
            GeoNotificationBroadcastReceiver::class.java.name,
            shadowOf(alarm.operation).savedIntent.component?.className,
        )

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString(
            RegionStore.KEY_REGIONS,
            """{"regions":[{"zoneId":"zone-1","latitude":59.33,"longitude":18.06,"radius":5000,"city":"Stockholm"}]}""",
        ).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Without a location permission the receiver asks for no location.
        val receiver = GeoNotificationBroadcastReceiver()
        receiver.onReceive(app, Intent())

        val (_, regions) = RegionStore.load(receiver.sharedPrefs, null)
        val inStockholm = Location("test").apply { latitude = 59.335; longitude = 18.07 }
        ZoneNotifier(regions, "", app, receiver).onSuccess(inStockholm)
        val previous = prefs.getString("previous_zone_id", "")!!
        ZoneNotifier(regions, previous, app, receiver).onSuccess(inStockholm)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("zone-1", previous)
        assertEquals(listOf("Stockholm"), shown.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) })
    }
}
