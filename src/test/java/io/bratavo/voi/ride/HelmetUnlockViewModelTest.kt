/*
 * Builds the helmet unlock view model by hand instead of from the app's dependency graph. The
 * backend is a BackendTestRig with a signed-in rider and a started rental, feeding a vehicles
 * keeper and an error reporter that records what it gets. Interfaces that the keeper needs but
 * this path does not use are dynamic proxies that throw on any call, so an unexpected call fails
 * the test and names its method. The test flips the stub vehicle's helmet lock, has the keeper
 * refresh the vehicle, and polls the main looper until the view model's phase follows.
 */
package io.bratavo.voi.ride

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.feature.config.LocalFeatureToggles
import app.feature.config.OverriddenValue
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.result.Result2
import app.ui.text.Clock
import app.ui5.LiveDataHolder
import dagger.Lazy
import errors.ErrorReporter
import hyre.pricing.VehicleSource
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesFetcher
import vehicles.AnalyticsSessionLabel
import vehicles.VehiclesKeeperImpl

/** The helmet unlock screen follows the helmet lock of the ride's vehicle as the backend reports it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelmetUnlockViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Returns a java.lang.reflect.Proxy implementing the interface T, with every method call
     * handed to answer along with the method's name. By default answer throws
     * IllegalStateException("unused: name"). T must be reified so that T::class.java can be passed
     * in, and Proxy only accepts interfaces.
     */
    private inline fun <reified T> unused(crossinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /**
     * Unlike the other helper, this one sleeps before idling. It gives up after 30 s without
     * failing, so the assertions after it report the timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun lockedHelmetShowsUnlockingUntilTheBackendReportsItOpen() {
        // use closes the rig when the block ends, even if an assertion fails.
        BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000124")
            // The lock is set before the rental starts, so the vehicle's first load reports the
            // helmet locked.
            rig.server.vehicle("AB12")!!.helmetLocked = true
            val backend = rig.backend
            val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
            runBlocking {
                // The reservation's id is passed to startRental, so the rental starts from that
                // booking.
                val bookingId = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value.id!!
                backend.startRental("vehicle-1", bookingId, "promise-1", location, null, false, false, false, "", "app://return")
            }
            // The remote values fetcher completes at once and answers 500 for every minimum int
            // and the given default for every boolean. The FeatureStore proxy answers every call
            // with a LiveData holding null.
            val registry = FeaturesRegistry(
                LocalFeatureToggles(app),
                RemoteConfigStore(object : RemoteValuesFetcher {
                    override suspend fun fetchRemoteValues(callback: (() -> Unit)?) { callback?.invoke() }
                    override fun getMinimumIntValue(key: String) = 500
                    override fun getString(key: String) = ""
                    override fun getBoolean(key: String, defaultValue: Boolean) = defaultValue
                }),
                unused<FeatureStore> { MutableLiveData<OverriddenValue<Boolean>?>(null) },
                object : LiveDataHolder { override val liveData = MutableLiveData<OverriddenValue<Boolean>?>(null) },
            )
            val clock = object : Clock {
                override fun currentTimeMillis() = System.currentTimeMillis()
                // nanoTime divided by 1,000,000 gives whole milliseconds, for example
                // 5,000,000,000 ns becomes 5,000.
                override fun elapsedRealtime() = System.nanoTime() / 1_000_000
            }
            // The class delegates to a throwing proxy and overrides only getState, which returns a
            // LiveData with no value, so every other call throws.
            val geoData = object : AreaStatusProvider by unused<AreaStatusProvider>() {
                override fun getState() = MutableLiveData<ZoneInfo>()
            }
            // The keeper's scope uses Dispatchers.Main, which runs on the Robolectric main looper,
            // so waitFor's idling drives its coroutines.
            val keeper = VehiclesKeeperImpl(
                CoroutineScope(Dispatchers.Main), backend, clock, unused(), geoData, unused(), unused(), unused(),
                Lazy { unused() }, unused(), object : VehicleSource { override val vehicles = MutableLiveData<List<VehicleSource.HyreVehicleWithPrice>>(emptyList()) },
                Lazy { AnalyticsSessionLabel() }, Lazy { unused() }, unused(), registry,
            )
            // Only non-fatal errors are kept, so the last assertion can check that the flow
            // reported none.
            val reported = mutableListOf<NonFatalError>()
            val errors = object : ErrorReporter {
                override fun reportFatal(fatalError: FatalError) = Unit
                override fun reportNonFatal(nonFatalError: NonFatalError) { reported += nonFatalError }
            }
            // The ride's vehicle comes from the backend with its helmet locked; then the screen opens.
            keeper.setLoading(true)
            // setLoading(true) makes the keeper load the selected vehicle from the backend, and
            // the wait ends once its details have arrived.
            waitFor { keeper.getSelectedVehicleLiveData().value?.details != null }
            val viewModel = HelmetUnlockViewModel(
                errors, backend, keeper, object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit }, Dispatchers.Main,
            )
            viewModel.state.observeForever {}
            waitFor { viewModel.state.value?.phase == HelmetUnlockViewModel.Phase.UNLOCKING_THE_HELMET_LOCK }
            // Comparing whole State objects also checks every field left at its default value.
            assertEquals(HelmetUnlockViewModel.State(HelmetUnlockViewModel.Phase.UNLOCKING_THE_HELMET_LOCK), viewModel.state.value)

            // The rider takes the helmet: the refreshed vehicle reports the lock open.
            rig.server.vehicle("AB12")!!.helmetLocked = false
            // Passing the ride's vehicle id makes the keeper fetch the vehicle again, and this
            // time it carries the open lock.
            keeper.onRideStateChanged("vehicle-1", null, null)
            waitFor { viewModel.state.value?.phase == HelmetUnlockViewModel.Phase.IDLE }
            assertEquals(HelmetUnlockViewModel.State(HelmetUnlockViewModel.Phase.IDLE, hasUnlockError = false), viewModel.state.value)
            assertEquals(emptyList<NonFatalError>(), reported)
        }
    }
}
