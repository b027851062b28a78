package app.dalritec.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.geo.AreaStatusProvider
import app.geo.Boundaries
import app.geo.LatLng
import app.geo.MinimumRiderAge
import app.geo.ZoneInfo
import io.bratavo.voi.ride.RideController
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.ParkingMode
import parkingguide.AddressFormValues
import vehicles.VehicleType
import java.lang.reflect.Proxy

/** J27: the group ride terms follow the rider's zone, and confirming them goes on to the ride's price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupRidesTermsViewModelTest {
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    @Test
    fun termsFollowTheZoneAndConfirmingAwaitsThePrice() {
        val zone = MutableLiveData<ZoneInfo>()
        var priceAwaited = 0
        val terms = GroupRidesTermsViewModel(
            Dispatchers.Main,
            object : AreaStatusProvider by unused<AreaStatusProvider>() { override fun getState() = zone },
            object : RideController by unused<RideController>() { override suspend fun awaitPrice() { priceAwaited++ } },
            unused(),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GroupRidesTermsViewModel.State(null, 5, false), terms.uiState.value)

        val center = LatLng(59.33, 18.06)
        zone.value = ZoneInfo(
            "zone-1", "Stockholm", "SE", "SEK", 1.0, center, Boundaries(center, center), ParkingMode.MPZ, false,
            MinimumRiderAge.EIGHTEEN, null, null, setOf(VehicleType.EBIKE), null, 4, emptyList(), true,
            AddressFormValues(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
            3, 20, false, true, null, null, null, null,
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GroupRidesTermsViewModel.State(MinimumRiderAge.EIGHTEEN, 3, true), terms.uiState.value)

        terms.onConfirm()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, priceAwaited)
    }
}
