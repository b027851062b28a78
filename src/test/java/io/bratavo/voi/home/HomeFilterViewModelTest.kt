/*
 * Wires a real VehiclesKeeperImpl and HomeFilterViewModel to a backend rig, a fixed zone and a
 * feature registry whose remote config answers constant values. The keeper fetches the zone's
 * vehicles through rig.backend into its vehicles LiveData. The filter view model reads the zone's
 * vehicle types from geoData and, on apply, hands the chosen filter to the keeper. Collaborators
 * the test does not exercise are proxies that throw on any call, so the test also pins which
 * dependencies the fetch and filter paths use. JUnit builds a new instance per test, so each test
 * has its own rig, which tearDown closes.
 */
package io.bratavo.voi.home

import android.app.Application
import android.os.Looper
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.feature.config.LocalFeatureToggles
import app.feature.config.OverriddenValue
import app.geo.AreaStatusProvider
import app.geo.Boundaries
import app.geo.LatLng
import app.geo.MinimumRiderAge
import app.geo.ZoneInfo
import app.ui.text.Clock
import app.ui5.LiveDataHolder
import dagger.Lazy
import hyre.pricing.VehicleSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import parking.ParkingMode
import parkingguide.AddressFormValues
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesFetcher
import vehicles.AnalyticsSessionLabel
import vehicles.VehicleType
import vehicles.VehiclesKeeper.Filter
import vehicles.VehiclesKeeperImpl
import java.lang.reflect.Proxy

/**
 * The home map's vehicles are the zone's vehicles the backend holds, and its vehicle filter
 * offers the zone's vehicle types and hands the rider's choice to the map's vehicles (HomeMapTest
 * follows the vehicles onto the home map).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFilterViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Like a throwing proxy, but answer can supply a return value by method name; by default every
     * call throws with the method's name.
     */
    private inline fun <reified T> unused(crossinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /**
     * The registry combines local toggles, a remote config whose fetch completes at once, and a
     * feature store whose every method returns a LiveData holding null.
     */
    private val registry = FeaturesRegistry(
        LocalFeatureToggles(app),
        RemoteConfigStore(object : RemoteValuesFetcher {
            // The callback runs at once, so anything waiting on the fetch continues without a
            // network round trip.
            override suspend fun fetchRemoteValues(callback: (() -> Unit)?) { callback?.invoke() }
            // Any minimum-int lookup answers 500, whatever the key.
            override fun getMinimumIntValue(key: String) = 500
            override fun getString(key: String) = ""
            // Each boolean remote value is whatever default the caller passes.
            override fun getBoolean(key: String, defaultValue: Boolean) = defaultValue
        }),
        unused<FeatureStore> { MutableLiveData<OverriddenValue<Boolean>?>(null) },
        object : LiveDataHolder { override val liveData = MutableLiveData<OverriddenValue<Boolean>?>(null) },
    )
    private val center = LatLng(59.33, 18.06)
    /**
     * The zone offers scooters and e-bikes, so the filter's first state selects and offers both.
     * Its boundaries collapse to the centre point.
     */
    private val zone = MutableLiveData(
        ZoneInfo(
            "zone-1", "Central", "SE", "SEK", 1.0, center, Boundaries(center, center), ParkingMode.MPZ, false,
            MinimumRiderAge.EIGHTEEN, null, null, setOf(VehicleType.SCOOTER, VehicleType.EBIKE), null, 4, emptyList(), true,
            AddressFormValues(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
            3, 20, false, true, null, null, null, null,
        )
    )
    /**
     * Delegates to a throwing proxy and overrides only getState, so reading anything else from the
     * area provider fails the test.
     */
    private val geoData = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        override fun getState() = zone
    }
    /**
     * An empty partner list, so the keeper's vehicles are only the backend's.
     */
    private val partnerCars = object : VehicleSource {
        override val vehicles = MutableLiveData<List<VehicleSource.HyreVehicleWithPrice>>(emptyList())
    }
    /**
     * elapsedRealtime is derived from nanoTime, whose origin is arbitrary rather than boot, so
     * only differences between its readings mean anything.
     */
    private val clock = object : Clock {
        override fun currentTimeMillis() = System.currentTimeMillis()
        override fun elapsedRealtime() = System.nanoTime() / 1_000_000
    }

    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun zoneVehiclesReachTheMapAndTheFilterAppliesTheChoice() {
        rig.signIn()
        // A vehicle of another zone stays off this zone's map.
        rig.server.addVehicle(StubBackendServer.Vehicle("vehicle-9", "ZZ99", "zone-2"))
        // Dispatchers.Unconfined runs the keeper's coroutines on the calling thread up to their
        // first suspension, so no extra dispatcher has to be driven.
        val keeper = VehiclesKeeperImpl(
            CoroutineScope(Dispatchers.Unconfined), rig.backend, clock, unused(), geoData, unused(), unused(), unused(),
            Lazy { unused() }, unused(), partnerCars, Lazy { AnalyticsSessionLabel() }, Lazy { unused() }, unused(), registry,
        )
        val filter = HomeFilterViewModel(keeper, geoData, registry)
        // An always-on observer keeps state active, so a LiveData that only computes while
        // observed has a value to read below.
        filter.state.observeForever {}
        // The zone's vehicles arrive from the backend, priced by the zone's price promise.
        val deadline = System.currentTimeMillis() + 30_000
        // Polls until the keeper publishes a non-empty list or 30 seconds pass. The sleep lets the
        // fetch progress off the main thread, and idle() then delivers anything posted to the main
        // looper.
        while (keeper.getVehiclesLiveData().value.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = keeper.getVehiclesLiveData().value!!
        // vehicle-9 is in zone-2, so only the zone-1 short names remain; sorting makes the check
        // independent of order.
        assertEquals(listOf("AB12", "CD34"), shown.map { it.vehicle.shortName }.sorted())
        // The first vehicle's price components come in this order: unlock fee, then per-minute
        // cost.
        assertEquals(listOf("unlock_fee", "per_minute_cost"), shown.first().priceComponents.map { it.type })
        // Compared as sets, so order and duplicates between the two lists do not matter.
        assertEquals(shown.map { it.vehicle }.toSet(), runBlocking { keeper.getFetchedVehicles() }.map { it.vehicle }.toSet())
        val both = setOf(VehicleType.SCOOTER, VehicleType.EBIKE)
        // Both the selected filter and the offered types start as the zone's two types.
        assertEquals(HomeFilterViewModel.State(Filter.FilterByVehicleType(both), both), filter.state.value)

        val applied = mutableListOf<Boolean?>()
        // Records every filterApplied emission, so a second or missing emission fails the check
        // below.
        filter.filterApplied.observeForever { applied += it }
        filter.select(Filter.FilterByVehicleType(setOf(VehicleType.EBIKE)))
        filter.apply()

        assertEquals(listOf<Boolean?>(true), applied)
        // After select then apply, the keeper itself holds the e-bike-only filter, not just the
        // view model.
        assertEquals(Filter.FilterByVehicleType(setOf(VehicleType.EBIKE)), keeper.getFilter().value)
    }
}
