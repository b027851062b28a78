/*
 * Builds ZoneInfoViewModel from dynamic proxies that answer only the methods the test names. It
 * pushes one parking-spot area through a MutableLiveData and reads the derived state. Setting the
 * selected-spot LiveData to that spot's id then turns the state into one reserved by this rider.
 */
package io.bratavo.voi.zone

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.geo.Area
import app.geo.AreaSelector
import app.geo.ParkingOccupancy
import app.geo.ZoneType
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Zone info: a parking spot's free places, its reservation and whether the rider may reserve it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoneInfoViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val areas = MutableLiveData<AreaSelector.AreaState>()
    private val selectedSpot = MutableLiveData<String?>(null)
    /**
     * Starts with the value true; getRideStateLive hands out this LiveData.
     */
    private val rideState = MediatorLiveData<Any?>().apply { value = true }

    /**
     * Creates a java.lang.reflect.Proxy for interface T. Calls are matched by method name only, so
     * overloads share one answer. A null args array, as for a no-argument method, becomes an empty
     * array. An unknown name, or an answer that returns null, raises "unused".
     */
    private inline fun <reified T> proxy(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answers.toMap()[m.name]?.invoke(args ?: emptyArray()) ?: error("unused: ${m.name}")
        } as T

    @Test
    fun aFullSpotShowsNoFreePlacesAndOnceReservedCannotBeReservedAgain() {
        val viewModel = ZoneInfoViewModel(
            proxy("observeAreas" to { _ -> areas }),
            proxy("getState" to { _ -> MutableLiveData<Any?>(null) }),
            Dispatchers.Main, proxy(), proxy(), proxy(),
            proxy("getFormattedString" to { a -> context.getString(a[0] as Int) }),
            proxy("getSelectedSpotLive" to { _ -> selectedSpot }, "getRideStateLive" to { _ -> rideState }),
        )
        // Observing keeps the state LiveData active, so it recomputes when the areas or the
        // selected spot change.
        viewModel.state.observeForever {}
        // Per the assertions below, ParkingOccupancy(10, 12) yields "0" free places while the spot
        // can still be reserved.
        areas.value = AreaSelector.AreaState.GeoArea(
            Area("spot-1", ZoneType.PARKING_SPOT, "zone-1", null, null, 0, null, ParkingOccupancy(10, 12), emptyList(), false, null))

        with(viewModel.currentState()) {
            assertEquals("map_zone_title_parking_zone", zoneTitle)
            assertEquals("0", availablePlaces)
            assertEquals(true, canReserve)
        }

        // Selecting the same id as the shown area makes the state report the spot as reserved by
        // this rider and no longer reservable.
        selectedSpot.value = "spot-1"
        with(viewModel.currentState()) {
            assertEquals("Reserved", availablePlaces)
            assertEquals(true, isReservedByMe)
            assertEquals(false, canReserve)
        }
    }
}
