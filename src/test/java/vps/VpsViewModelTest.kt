/*
 * Drives VpsViewModel with a real ArCoreSessionLifecycleHelperImpl and EndRideInfoKeeperImpl.
 * Granting the camera and refreshing CameraPermissionsKeeper starts the scan. Pushing a
 * successful, localized state into the controller then makes the view model emit Finished, track
 * one flow-ended event and leave the VPS location in the keeper. Everything runs on
 * Dispatchers.Unconfined, so ScanStarted arrives synchronously, which the assertion right after
 * refresh relies on; only Finished is waited for.
 */
package vps

import android.Manifest
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsEvent
import analytics.EventTracker
import app.analytics.AnalyticsEventName
import app.analytics.AnalyticsEvent as VpsFlowEvent
import app.ar.vps.ArCoreSessionLifecycleHelperImpl
import app.ar.vps.LocalizationState
import app.ar.vps.VpsController
import app.ar.vps.VpsLogger
import app.user.UserSettings
import appinfo.AppInfo
import io.bratavo.voi.ride.RideDetailsAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import location.LocationProvider
import location.LocationSample
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.ParkingPhotoState
import permissions.CameraPermissionsKeeper
import java.lang.reflect.Proxy
import java.util.Collections

/** A VPS scan that localizes the rider ends the flow and hands its location to the end of the ride. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VpsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val gps = LocationSample(59.33, 18.06, 1000L, 12f, null, false)
    private val vps = LocationSample(59.3301, 18.0601, 2000L, 1f, null, false)

    /**
     * Answers true only for isVpsPrivacyNoticeAcknowledged; any other settings call throws
     * UnsupportedOperationException naming the method.
     */
    private val settings = Proxy.newProxyInstance(
        UserSettings::class.java.classLoader, arrayOf(UserSettings::class.java)
    ) { _, method, _ ->
        if (method.name == "isVpsPrivacyNoticeAcknowledged") true else throw UnsupportedOperationException(method.name)
    } as UserSettings

    /**
     * Every location query answers the GPS sample held in live, and location requests are always
     * accepted.
     */
    private val location = object : LocationProvider {
        val live = MutableLiveData(gps)
        override fun removeLocationRequest(key: String) = Unit
        override fun restartLocationUpdates() = Unit
        override suspend fun lastKnownLocation() = live.value
        override suspend fun getLocation(isRequired: Boolean, useCachedLocation: Boolean) = live.value
        override fun getLocationLiveData() = live
        override fun addLocationRequest(timeoutMillis: Long, key: String) = true
    }

    private val appInfo = object : AppInfo {
        override val appVersion = "1.0"
        override val appId = "io.bratavo.voi"
        override val userRole = "rider"
        override val instanceId = "install-1"
    }

    @Test
    fun localizedScanEndsFlowWithVpsLocation() {
        // Synchronized lists, since tracking and collection may run on threads other than the
        // test's.
        val tracked = Collections.synchronizedList(mutableListOf<AnalyticsEvent>())
        val tracker = object : EventTracker {
            override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent }
        }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val controller = ArCoreSessionLifecycleHelperImpl(scope, location, settings, VpsLogger(), tracker)
        val keeper = EndRideInfoKeeperImpl().apply { setEndRideState(ParkingPhotoState.Vps()) }
        val camera = CameraPermissionsKeeper(app)
        val viewModel = VpsViewModel(Dispatchers.Unconfined, settings, controller, location, keeper, tracker, camera, appInfo)
        val events = Collections.synchronizedList(mutableListOf<VpsViewModel.VpsEvent>())
        // The collector is launched before any event so none is missed; on Unconfined it starts
        // collecting at once.
        scope.launch { viewModel.eventFlow.collect { events += it } }

        // The rider grants the camera: the scan starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        camera.refresh()
        // Exactly one event so far: the scan has started but not finished.
        assertEquals(listOf(VpsViewModel.VpsEvent.ScanStarted), events.toList())

        // The scan localizes the rider precisely, as the AR frame reader reports it.
        controller.location = vps
        controller.state.update { it.copy(status = VpsController.VpsStatus.SUCCESS, localization = LocalizationState.LOCALIZED) }
        // Finished is awaited for up to 5 seconds; withTimeout throws TimeoutCancellationException
        // if it does not come.
        runBlocking { withTimeout(5000) { while (events.size < 2) delay(10) } }

        assertEquals(VpsViewModel.VpsEvent.Finished, events[1])
        assertEquals(LocalizationState.LOCALIZED, viewModel.state.value.localizationState)
        // single requires exactly one tracked event; its coordinates are the VPS sample's, as
        // strings.
        assertEquals(
            VpsFlowEvent(AnalyticsEventName.VPS_FLOW_ENDED, "null", "1000", "59.3301", "18.0601", "vps_flow"),
            tracked.single(),
        )
        // The keeper, put in a Vps state above, hands back the VPS sample in place of the ride's
        // GPS location.
        assertEquals(vps, keeper.fillEndRideData(RideDetailsAction(sessionId = "ride-1", location = gps))?.location)
        // Cancelling the scope ends the event collector.
        scope.cancel()
        viewModel.cancel()
    }
}
