/*
 * Runs the started app against a stub backend: it signs a rider in, opens MainActivity, sets a
 * location, then feeds the scanner a scan link and a voucher link. The scan link must move the
 * ride flow to resolving that vehicle. The voucher link must navigate the main host to the
 * vouchers sheet.
 */
package app.camera3

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.ViewModelMap
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * In the started app: a code handed to the vehicle code scanner (as its analyzer's result or
 * the typed entry does) goes to the ride flow, which starts resolving that vehicle for the unlock;
 * a voucher QR code opens the wallet (MainActivity's routing of the voucher request).
 */
@RunWith(ManifestStartRunner::class)
class VehicleCodeScannerTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // The stub has one zone, and the backend property is set before any test runs, so the
            // app's client talks to the stub.
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    @Test
    fun scannedCodesUnlockTheVehicleOrOpenTheVoucherInTheWallet() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        // Registers a rider on the stub and completes sign-in; the cast fails the test if sign-in
        // did not succeed.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000161", "scan@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        // Storing the tokens makes the later backend calls authenticated.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A fresh location sample gives the ride flow a current position.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // The view model is built through ViewModelMap, the path ViewModelKey takes for view
        // models that the application component makes.
        val scanner = ViewModelMap.create(component, VehicleCodeScannerViewModel::class.java, MutableCreationExtras()) as VehicleCodeScannerViewModel

        // An observer keeps the LiveData active, so its value stays current.
        val rideState = component.rideFlow.get().state.apply { observeForever {} }
        val qr = "https://open.scooters.example/scan/AB12"
        scanner.submitCode(qr, false)
        // The cast throws if the state is anything else, which fails the test.
        val resolving = rideState.value as RideState.ResolvingVehicleByShortId
        // The Scan source holds the raw link, while the short id is the link's last segment.
        assertEquals(BindingAttempt("AB12", BindingAttempt.BindingSource.Scan(qr)), resolving.bindingAttempt)

        scanner.submitCode("https://open.scooters.example/voucher/SCAN5", false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Navigation completes on the main looper, so the loop idles that looper every 20 ms, for
        // up to 30 seconds, until the sheet is on top.
        val end = System.currentTimeMillis() + 30_000
        while (host.navController.currentDestination?.id != R.id.vouchersBottomSheet && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(R.id.vouchersBottomSheet, host.navController.currentDestination?.id)
    }
}
