/*
 * Builds a RemoteConfigStore over FirebaseRemoteValuesFetcher, with a reporter that keeps every
 * non-fatal error it receives. FirebaseRemoteConfig.publishTemplate sets the values that the next
 * fetch brings back. The store's flags keep their defaults until refresh runs. The second test
 * shows that a throttled fetch leaves the previous values and reports one error.
 */
package remoteconfig

import android.app.Application
import android.os.Looper
import app.feature.config.OverriddenValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Remote configuration: the flags the feature registry reads, as the store loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigStoreTest {

    private val reports = mutableListOf<NonFatalError>()
    /**
     * Fatal errors are dropped; only non-fatal ones are kept, for the assertions.
     */
    private val reporter = object : ErrorReporter {
        override fun reportFatal(fatalError: FatalError) = Unit
        override fun reportNonFatal(nonFatalError: NonFatalError) {
            reports += nonFatalError
        }
    }

    /**
     * Dispatchers.Unconfined runs launched work on the calling thread until its first suspension.
     */
    private fun store() = RemoteConfigStore(FirebaseRemoteValuesFetcher(CoroutineScope(Dispatchers.Unconfined), reporter))

    /**
     * runBlocking waits for refreshRemoteValues; idling the main looper afterwards runs any
     * updates posted there.
     */
    private fun refresh(store: RemoteConfigStore) {
        runBlocking { store.refreshRemoteValues() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun flagsKeepTheirDefaultsUntilAFetchBringsTheRemoteValues() {
        FirebaseRemoteConfig.publishTemplate(
            mapOf(
                "helmet_unlock" to "true",
                "is_vehicle_onboarding_in_ride_flow_enabled" to "false",
                "closest_vehicle_max_distance" to "300",
                "vehicle_detection_interval" to "1200",
                "profile_feedback_form_url" to "  ",
            )
        )
        val store = store()
        // Before any fetch, helmetUnlock is false and in-ride onboarding is true, the opposites of
        // the published values.
        assertEquals(OverriddenValue(false), store.helmetUnlock.value)
        assertEquals(OverriddenValue(true), store.vehicleOnboardingInRideFlow.value)
        assertTrue(store.shouldSeekMarketingConsent())

        refresh(store)

        assertEquals(OverriddenValue(true), store.helmetUnlock.value)
        assertEquals(OverriddenValue(false), store.vehicleOnboardingInRideFlow.value)
        assertEquals(500, store.closestVehicleMaxDistance)
        // vehicleDetectionInterval takes the published 1200.
        assertEquals(1200, store.vehicleDetectionInterval)
        // A whitespace-only URL reads as null.
        assertNull(store.profileFeedbackFormUrl)
        assertEquals(emptyList<NonFatalError>(), reports)
    }

    @Test
    fun aThrottledFetchIsReportedAndLeavesTheFlagsAsTheyWere() {
        FirebaseRemoteConfig.publishTemplate(mapOf("enable_group_rides" to "true"))
        val store = store()
        refresh(store)
        assertEquals(OverriddenValue(true), store.groupRides.value)
        // With a 3600-second minimum interval, the next fetch falls inside the window of the
        // first. The returned Task is not awaited.
        FirebaseRemoteConfig.getInstance()
            .setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build())

        FirebaseRemoteConfig.publishTemplate(mapOf("enable_group_rides" to "false"))
        refresh(store)

        // The flag keeps the first fetch's value, and exactly one throttle error has been
        // reported.
        assertEquals(OverriddenValue(true), store.groupRides.value)
        assertEquals(1, reports.size)
        assertTrue(reports.single() is NonFatalError.FetchFirebaseRemoteConfigThrottleException)
    }
}
