/*
 * Builds RuntimePermissionsViewModel from the real permission resolver, location-status repository
 * and notification manager over the Robolectric application, with fakes for tracking, location
 * updates and user settings. The test changes the shadow app's grants and GPS provider one step at
 * a time and calls refreshPermissionStatuses after each step so the state is read again. Location
 * status moves from none, to coarse only, to granted but off, to granted and on.
 * continueIfPermissionsGranted then does nothing until notifications are granted too, after which
 * it restarts location updates once and emits one close request.
 */
package io.bratavo.voi.permission

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.user.UserSettings
import io.bratavo.voi.permission.RuntimePermissionsViewModel.LocationPermissionStatus
import io.bratavo.voi.permission.RuntimePermissionsViewModel.NavigationRequest
import io.bratavo.voi.permission.RuntimePermissionsViewModel.NotificationPermissionStatus
import location.LocationProvider
import location.LocationStatusRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permissions.NotificationPermissionManagerImpl
import permissions.PermissionResolverImpl
import java.lang.reflect.Proxy

/** The permissions screen follows what the system grants and moves on once location and notifications are settled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [34])
class RuntimePermissionsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var locationStarts = 0
    /**
     * Returns a dynamic proxy for interface T whose every method throws with the method's name, so
     * a dependency the test treats as unused fails loudly if it is called. Proxy only implements
     * interfaces, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
    /**
     * Delegates all of LocationProvider to the throwing proxy except restartLocationUpdates, which
     * only counts calls; that count is how the test sees whether continuing took place.
     */
    private val locations = object : LocationProvider by unused<LocationProvider>() {
        override fun restartLocationUpdates() { locationStarts++ }
    }

    @Test
    fun statusFollowsGrantsAndContinuesOnceBothAreSettled() {
        val resolver = PermissionResolverImpl(app)
        val viewModel = RuntimePermissionsViewModel(
            LocationStatusRepository(app, resolver),
            object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit },
            locations, NotificationPermissionManagerImpl(resolver), unused<UserSettings>(),
        )
        // observeForever needs no lifecycle owner, so every navigation request is collected
        // without a screen being shown.
        val requests = mutableListOf<NavigationRequest>()
        viewModel.navigationRequests.observeForever { requests += it }
        val system = shadowOf(app)
        // GPS starts off so that granting fine location later yields the turned-off status instead
        // of going straight to turned on.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)

        viewModel.refreshPermissionStatuses()
        assertEquals(LocationPermissionStatus.NO_LOCATION_PERMISSIONS, viewModel.currentState().locationPermissionStatus)

        system.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        viewModel.refreshPermissionStatuses()
        // Coarse alone is reported as its own status, not as a location grant.
        assertEquals(LocationPermissionStatus.ONLY_COARSE_PRECISION, viewModel.currentState().locationPermissionStatus)

        system.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        viewModel.refreshPermissionStatuses()
        assertEquals(LocationPermissionStatus.HAS_PERMISSION_BUT_TURNED_OFF, viewModel.currentState().locationPermissionStatus)

        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        viewModel.refreshPermissionStatuses()
        assertEquals(LocationPermissionStatus.HAS_PERMISSION_AND_TURNED_ON, viewModel.currentState().locationPermissionStatus)
        // Android 14 asks for the notification permission, which is not granted yet: the screen stays.
        viewModel.continueIfPermissionsGranted()
        // No location restart and no close request may happen while notifications are still
        // refused.
        assertEquals(0, locationStarts)
        assertNull(requests.firstOrNull())

        system.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        viewModel.refreshPermissionStatuses()
        assertEquals(NotificationPermissionStatus.NOTIFICATION_ALLOWED, viewModel.currentState().notificationPermissionStatus)
        viewModel.continueIfPermissionsGranted()
        assertEquals(1, locationStarts)
        // Exactly one CloseRequest and nothing else was emitted.
        assertEquals(listOf<NavigationRequest>(NavigationRequest.CloseRequest), requests)
    }
}
