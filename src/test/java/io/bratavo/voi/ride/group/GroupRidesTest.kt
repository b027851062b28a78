package io.bratavo.voi.ride.group

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.AppComponent
import app.ViewModelMap
import app.dalritec.ui.GroupRidesTermsViewModel
import app.BaseApplication
import app.result.Result2
import app.state2.StateHolderImpl
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationProvider
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import vehicles.KartaVehiclesKeeper
import java.time.Duration

/**
 * J27 in the started app: the rider confirms the group ride terms (the ride flow's group mode), scans a vehicle
 * (the group precheck), starts its ride as the group's host and ends all the group's rides; the ride
 * flow then offboards the host's ride. A code the backend does not know shows the not-found dialog.
 */
@RunWith(ManifestStartRunner::class)
class GroupRidesTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                // No deposit in the zone: the group host is pre-authorized without a payment.
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 0))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The signed-in rider's group rides screen model, over the started app's ride flow, in group mode. */
    private fun groupRides(phone: String): Pair<AppComponent, GroupRidesViewModel> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = (app as BaseApplication).get() as AppComponent
        val tokens = (c.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider(phone, "$phone@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        c.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val here = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        c.locationProvider.get().getLocationLiveData().value = here
        idleUntil { c.geoData.get().getState().value != null }
        // The group calls ask for a fresh fix, which only Play Services' fused provider (absent here) gives: the device's fix.
        val gps = object : LocationProvider by c.locationProvider.get() {
            override suspend fun getLocation(isRequired: Boolean, useCachedLocation: Boolean) = here
        }
        // The map's tap-to-ride keeper takes no part in a scanned vehicle's group ride.
        val noMapPrecheck = object : KartaVehiclesKeeper {
            override fun getVehicles() = throw UnsupportedOperationException()
            override suspend fun precheckVehicleByLocation(vehicleType: karta.VehicleType, location: LocationSample, dist: Double, testMode: Boolean) =
                throw UnsupportedOperationException()
        }
        val model = GroupRidesViewModel(
            c.uiCoroutineContext.get(), c.rideFlow.get(), gps, c.backendClient.get(), c.clockSource.get(),
            c.serverTimeSync.get(), c.rideSessionKeeper.get(), c.apiEventFactory.get(), c.pendingPaymentsKeeper.get(),
            c.paymentDeviceDataTokenKeeper.get(), c.geoData.get(), c.mapScreenHandlers.get(), c.analyticsEventDispatcher.get(),
            StateHolderImpl(), c.jwtHelper.get(), c.vehiclesKeeper.get(), c.ridePrerequisitesChecker.get(), noMapPrecheck,
            c.featuresRegistry.get(), c.lockoutPolicy.get(),
        )
        // The group ride terms' confirmation puts the ride flow in group mode.
        (ViewModelMap.create(c, GroupRidesTermsViewModel::class.java, MutableCreationExtras()) as GroupRidesTermsViewModel).onConfirm()
        idleUntil { c.rideFlow.get().state.value is RideState.DalriTec }
        return c to model
    }

    @Test
    fun aScannedVehicleJoinsTheGroupAndEndAllOffboardsTheHostsRide() {
        val (c, model) = groupRides("+46700000271")
        c.rideFlow.get().showError(BindingAttempt("AB12", BindingAttempt.BindingSource.Type), null, null)
        idleUntil { model.uiState.value.preCheckInfo != null }
        assertEquals("AB12", model.uiState.value.preCheckInfo?.shortName)

        model.unlockPreCheckVehicle(isHost = true)
        idleUntil { model.uiState.value.groupRides.isNotEmpty() }
        val ride = model.uiState.value.groupRides.single()
        assertEquals(true to "riding", ride.isHost to server.rental(ride.rideId)?.status)

        model.endAllGroupRides(model.uiState.value)
        idleUntil { c.rideFlow.get().state.value is RideState.OffBoarding }
        assertEquals(ride.rideId, (c.rideFlow.get().state.value as RideState.OffBoarding).endRideData.rideId)
        assertEquals("ended", server.rental(ride.rideId)?.status)
    }

    @Test
    fun anUnknownCodeShowsTheNotFoundDialog() {
        val (c, model) = groupRides("+46700000272")
        c.rideFlow.get().showError(BindingAttempt("ZZ99", BindingAttempt.BindingSource.Type), null, null)
        idleUntil { model.uiState.value.dialogState != GroupRidesViewModel.DialogState.Idle }
        assertEquals(GroupRidesViewModel.DialogState.NotFoundError, model.uiState.value.dialogState)
        assertEquals(null, (c.rideFlow.get().state.value as RideState.DalriTec).pendingPreCheckAttempt)
    }
}
