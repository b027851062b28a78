/*
 * Follows the geo notification path in the started app. A boot broadcast must leave exactly one
 * alarm aimed at GeoNotificationBroadcastReceiver. A signed-in rider at a location inside zone-1's
 * bounds must get that zone's region stored in the default shared preferences. Two ZoneNotifier
 * runs for a location in that region must post one notification, titled with the zone's name. The
 * first run starts with an empty previous zone id and is expected to leave zone-1 under
 * previous_zone_id, which the second run is given.
 */
package io.bratavo.voi.geonotification

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.VoiApplication
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import location.LocationSample
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import regions.RegionStore
import zones.ZoneNotifier

/**
 * In the started app, the boot broadcast reaches the manifest's receiver, which registers the
 * region check again; the zone the app looks up for the rider keeps its region, and entering the
 * stored region of another zone notifies the rider of that city once.
 */
@RunWith(ManifestStartRunner::class)
class GeoNotificationTest {
    companion object {
        /**
         * Shared by the class: created once before the test and closed after it.
         */
        private lateinit var server: StubBackendServer

        @BeforeClass
        @JvmStatic
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                // The south, west, north and east bounds enclose both locations used below,
                // 59.33/18.06 and 59.335/18.07.
                addZone(StubBackendServer.Zone("zone-1", "Stockholm", "SEK", 0, south = 59.2, west = 17.9, north = 59.46, east = 18.22))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<VoiApplication>()

    @Test
    fun bootRegistersTheCheckAndEnteringAZoneNotifiesOnce() {
        // Limiting the broadcast to the app's package sends it to the manifest's receiver; the
        // idle lets it run.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Only alarms whose PendingIntent targets the receiver class are counted, and exactly one
        // is expected.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(1, alarms.count {
            it.operation?.let { op -> shadowOf(op).savedIntent.component?.className } == GeoNotificationBroadcastReceiver::class.java.name
        })

        // A signed-in rider opens the app in Stockholm: the zone the app looks up for the rider's location keeps its region.
        val component = app.get() as AppComponent
        // Signs in through the real rider API; the cast fails the test if sign-in did not succeed.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000401", "geo@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Puts the rider inside zone-1's bounds, so the zone the app looks up is zone-1.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val end = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s until RegionStore finds at least one region; the region list is the
        // second element of load's pair.
        while (RegionStore.load(prefs, null).second.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The activity is torn down before the receiver and notifier are driven by hand.
        controller.pause().stop().destroy()
        // The notification permission is granted only now, so the notifications counted below come
        // from the two runs.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Without a location permission the receiver asks for no location.
        val receiver = GeoNotificationBroadcastReceiver()
        // Called with an empty intent; the receiver is used below for its sharedPrefs and as the
        // notifier's last argument.
        receiver.onReceive(app, Intent())

        // Reads the stored regions through the receiver's own preferences.
        val (_, regions) = RegionStore.load(receiver.sharedPrefs, null)
        val inStockholm = Location("test").apply { latitude = 59.335; longitude = 18.07 }
        // First run, with an empty previous zone id.
        ZoneNotifier(regions, "", app, receiver).onSuccess(inStockholm)
        // Reads the zone id the first run left in the default preferences, expected to be zone-1.
        val previous = prefs.getString("previous_zone_id", "")!!
        // Second run, given that zone id as the previous one.
        ZoneNotifier(regions, previous, app, receiver).onSuccess(inStockholm)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("zone-1", previous)
        // Two runs give one notification, titled with the zone's name.
        assertEquals(listOf("Stockholm"), shown.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) })
    }
}
