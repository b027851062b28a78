/*
 * Builds a FeaturesRegistry from four sources: LocalFeatureToggles on the Robolectric application,
 * a RemoteConfigStore over a fake fetcher, a BackendFlags store of LiveData flags, and a QA-menu
 * holder that stays null. Each test reads a feature through get() while changing one source at a
 * time, which shows the order the registry applies. A backend flag holding a value beats the
 * remote-config value, and clearing it brings the remote value back. A local feature stays off
 * until its stored override is set, and goes back off once it is cleared.
 */
package app.feature.config

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.ui5.LiveDataHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesFetcher

/** The feature registry: how local, remote-config and backend values decide each feature. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeaturesRegistryTest {

    /** The remote values as the app would have fetched and activated them. */
    private val remoteValues = mutableMapOf<String, Boolean>()
    /**
     * fetchRemoteValues calls its callback at once, as if the values were already fetched and
     * activated. getBoolean reads remoteValues and falls back to the given default; the other
     * answers are fixed and not checked.
     */
    private val fetcher = object : RemoteValuesFetcher {
        override suspend fun fetchRemoteValues(callback: (() -> Unit)?) { callback?.invoke() }
        override fun getMinimumIntValue(key: String) = 500
        override fun getString(key: String) = ""
        override fun getBoolean(key: String, defaultValue: Boolean) = remoteValues[key] ?: defaultValue
    }

    /** The backend's zone flags; each starts with no value. */
    private class BackendFlags : FeatureStore {
        /**
         * Keeps each flag's LiveData by name, so a test can change a flag after the registry has
         * read it.
         */
        val flags = mutableMapOf<String, MutableLiveData<OverriddenValue<Boolean>?>>()
        /**
         * getOrPut hands back the same LiveData for a name every time; a null value means the
         * backend gives no value for that flag.
         */
        private fun flag(name: String) = flags.getOrPut(name) { MutableLiveData(null) }
        override val codeOfConductEnabled = flag("codeOfConductEnabled")
        override val renewableReservationEnabled = flag("renewableReservationEnabled")
        override val bscanEnabled = flag("bscanEnabled")
        override val paymentMethodEnabled = flag("paymentMethodEnabled")
        override val recommendedReservationEnabled = flag("recommendedReservationEnabled")
        override val compactInquiryFormEnabled = flag("compactInquiryFormEnabled")
        override val riskEnabled = flag("riskEnabled")
        override val reservationEnabled = flag("reservationEnabled")
        override val inviteFriendsEnabled = flag("inviteFriendsEnabled")
        override val alwaysRenewEnabled = flag("alwaysRenewEnabled")
        override val docksEnabled = flag("docksEnabled")
        override val freeReactivationEnabled = flag("freeReactivationEnabled")
        override val riskZoneInfoEnabled = flag("riskZoneInfoEnabled")
        override val geofenceEnabled = flag("geofenceEnabled")
        override val realTimeFleetInfoEnabled = flag("realTimeFleetInfoEnabled")
        override val dualDockSelectionEnabled = flag("dualDockSelectionEnabled")
        override val shortTermEnabled = flag("shortTermEnabled")
        override val reservationConfigEnabled = flag("reservationConfigEnabled")
        override val latestCompletedTripEnabled = flag("latestCompletedTripEnabled")
        override val tripShareEnabled = flag("tripShareEnabled")
        override val holisticScoreEnabled = flag("holisticScoreEnabled")
        override val statsInAppEnabled = flag("statsInAppEnabled")
        override val payOnReservationEnabled = flag("payOnReservationEnabled")
        override val personalizedReservationsEnabled = flag("personalizedReservationsEnabled")
        override val scootersFilterEnabled = flag("scootersFilterEnabled")
        override val bonusEnabled = flag("bonusEnabled")
        override val pauseEnabled = flag("pauseEnabled")
        override val dorleNexEnabled = flag("dorleNexEnabled")
        override val rideCallbackEnabled = flag("rideCallbackEnabled")
        override val endParkingEnforcementEnabled = flag("endParkingEnforcementEnabled")
        override val emergencyEaseEnabled = flag("emergencyEaseEnabled")
        /**
         * Overrides from the backend are never fetched here: fetchOverrides reports false and
         * refresh does nothing.
         */
        override val mutableOverrides = MutableLiveData<OverriddenValue<Boolean?>>()
        override fun getOverrideQ() = MutableLiveData<OverriddenValue<Boolean>>()
        override suspend fun fetchOverrides() = false
        override fun refresh() = Unit
    }

    private val backend = BackendFlags()
    /**
     * The QA menu holds no override, so it never decides a feature in these tests.
     */
    private val qaMenu = object : LiveDataHolder {
        override val liveData = MutableLiveData<OverriddenValue<Boolean>?>(null)
    }
    /**
     * Local overrides are kept for the Robolectric application, so a value set in one test is read
     * back by the registry that test builds.
     */
    private val toggles = LocalFeatureToggles(ApplicationProvider.getApplicationContext())

    /**
     * Tests that change remote values pass their own store, so they can set its LiveData directly.
     */
    private fun registry(remote: RemoteConfigStore = RemoteConfigStore(fetcher)) =
        FeaturesRegistry(toggles, remote, backend, qaMenu)

    @Test
    fun aRemoteConfigFeatureFollowsItsRemoteValue() {
        // The value is in place before the store and the registry are built, so the first get()
        // reads true.
        remoteValues["enable_twin_ride_warning_ui"] = true
        val remote = RemoteConfigStore(fetcher)
        val registry = registry(remote)
        assertEquals(true, registry.moby1441Feature.get())

        // Writing the store's LiveData replaces the fetched value, and the registry follows it at
        // once.
        remote.twinRideWarning.value = OverriddenValue(false)
        assertEquals(false, registry.moby1441Feature.get())
        // Every feature is listed once per declaration, in order.
        assertEquals(registry.features, registry.getFeatureLiveData())
        // The speedometer feature is the first one declared, so its source heads the list.
        assertEquals(registry.speedometerFeature.featureSource, registry.features.first())
    }

    @Test
    fun theBackendFlagWinsOverRemoteConfigAndNoFlagLeavesTheRemoteValue() {
        val remote = RemoteConfigStore(fetcher)
        val registry = registry(remote)
        @Suppress("UNCHECKED_CAST")
        val backendFlag = backend("RID-844") as MutableLiveData<OverriddenValue<Boolean>?>
        // Traced: no remote value and no backend flag, so false.
        assertEquals(false, registry.rid844Feature.get())

        remote.parkingPhotoUltraWide.value = OverriddenValue(true)
        // The remote value alone decides while the backend flag is null.
        assertEquals(true, registry.rid844Feature.get())

        backendFlag.value = OverriddenValue(false)
        // The backend's false beats the remote true.
        assertEquals(false, registry.rid844Feature.get())

        backendFlag.value = null
        // Clearing the backend flag hands the decision back to the remote value, true.
        assertEquals(true, registry.rid844Feature.get())
    }

    @Test
    fun aLocalFeatureIsOffUntilItsStoredOverrideSwitchesItOn() {
        val registry = registry()
        assertEquals(false, registry.speedometerFeature.get())
        // "MBX-307" is the key the speedometer override is stored under; setting it to null
        // removes the override.
        toggles.setBooleanOverride(true, "MBX-307")
        assertEquals(true, registry.speedometerFeature.get())
        toggles.setBooleanOverride(null, "MBX-307")
        assertEquals(false, registry.speedometerFeature.get())
    }
}
