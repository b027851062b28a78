package io.bratavo.voi.ride.group

import android.Manifest
import android.app.Application
import android.location.Location
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import app.databinding.DebtPaymentsBindingBase
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import io.bratavo.voi.R
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.feature.config.OverriddenValue
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.feedback.endride.OffboardingFragment
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.ChildSeatSafetyConfirmationFragment
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment
import io.bratavo.voi.pendingPayments.DebtPaymentsFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import location.LocationProviderImpl
import location.LocationSample
import vehicles.VehicleType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * In the started app: the rider confirms the group ride terms (the ride flow's group mode), the home
 * opens the group rides screen, the rider scans a vehicle (the group precheck), starts its ride there as
 * the group's host and ends all the group's rides; the ride flow then offboards the host's ride. A code
 * the backend does not know shows the not-found dialog.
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
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1", category = "ebike"))
                addVehicle(StubBackendServer.Vehicle("vehicle-5", "IJ90", "zone-1"))
                // A zone away from the rider whose precheck asks the helmet reaction game: one attempt, no win needed.
                addZone(StubBackendServer.Zone("zone-2", "Game", "SEK", 0, south = 0.0, west = 0.0, north = 1.0, east = 1.0,
                    reactionTest = mapOf("totalAttempts" to 1, "attemptTTL" to 200, "maxInterval" to 100, "scoreToWin" to 1, "requireWinToUnlock" to false)))
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-2", latitude = 0.5, longitude = 0.5))
                // A zone away from the rider whose precheck asks the child seat safety confirmation.
                addZone(StubBackendServer.Zone("zone-3", "Child seat", "SEK", 0, south = 2.0, west = 2.0, north = 3.0, east = 3.0, childSeatSafetyConfirmation = true))
                // A zone elsewhere whose group host is pre-authorized for a deposit.
                addZone(StubBackendServer.Zone("zone-4", "Deposit", "SEK", 300, south = 4.0, west = 4.0, north = 5.0, east = 5.0))
                addVehicle(StubBackendServer.Vehicle("vehicle-4", "GH78", "zone-4", latitude = 4.5, longitude = 4.5))
                addVehicle(StubBackendServer.Vehicle("vehicle-6", "KL90", "zone-4", latitude = 4.5, longitude = 4.5))
                addVehicle(StubBackendServer.Vehicle("vehicle-3", "EF56", "zone-3", latitude = 2.5, longitude = 2.5))
                // A zone away from the rider whose precheck asks both the child seat confirmation and the reaction game.
                addZone(StubBackendServer.Zone("zone-5", "Game and child seat", "SEK", 0, south = 6.0, west = 6.0, north = 7.0, east = 7.0, childSeatSafetyConfirmation = true,
                    reactionTest = mapOf("totalAttempts" to 1, "attemptTTL" to 200, "maxInterval" to 100, "scoreToWin" to 1, "requireWinToUnlock" to false)))
                addVehicle(StubBackendServer.Vehicle("vehicle-7", "QR12", "zone-5", latitude = 6.5, longitude = 6.5))
                addVehicle(StubBackendServer.Vehicle("vehicle-8", "ST34", "zone-5", latitude = 6.5, longitude = 6.5))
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

    private lateinit var activity: MainActivity

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The signed-in rider in group mode at [here]: the group rides screen the home opened, and its model. */
    private fun groupRides(phone: String, here: LocationSample = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)): Pair<AppComponent, GroupRidesViewModel> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = (app as BaseApplication).get() as AppComponent
        val tokens = (c.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider(phone, "$phone@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        c.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        c.locationProvider.get().getLocationLiveData().value = here
        idleUntil { c.geoData.get().getState().value != null }
        // The group calls ask for a fresh fix, which only Play Services' fused provider (absent here) gives: it stands
        // in with the device's fix.
        LocationProviderImpl::class.java.getDeclaredField("fusedLocationClient").apply { isAccessible = true }
            .set(c.locationProvider.get(), Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getCurrentLocation" -> Tasks.forResult(Location("fused").apply { latitude = here.latitude; longitude = here.longitude })
                    "hashCode" -> 0
                    "equals" -> false
                    "toString" -> "fused"
                    else -> Tasks.forResult(null)
                }
            })
        // Group rides on (the remote flag enable_group_rides): the home's group rides button opens the terms, whose
        // confirmation puts the ride flow in group mode, and the home opens the group rides screen.
        c.sessionManager.get().groupRides.value = OverriddenValue(true)
        click(tag = "homeGroupRidesButton")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is GroupRidesTermsFragment }
        click(tag = "groupRidesContinueButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is GroupRidesFragment }
        assertTrue(c.rideFlow.get().state.value is RideState.DalriTec)
        return c to (host.childFragmentManager.primaryNavigationFragment as GroupRidesFragment).viewModel
    }

    /** The enabled clickable node of any window (the screen's, its dialogs') with [tag] as test tag, [text] as text or [role], clicked. */
    private fun click(tag: String? = null, text: String? = null, role: Role? = null) {
        fun node() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null &&
                    (tag != null && node.config.getOrNull(SemanticsProperties.TestTag) == tag ||
                        text != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                        role != null && node.config.getOrNull(SemanticsProperties.Role) == role)
            }
        idleUntil { node() != null }
        node()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theHomeOpensTheGroupRidesScreenWhereAScannedVehicleStartsAndEndAllOffboardsTheHostsRide() {
        val (c, model) = groupRides("+46700000271")
        c.rideFlow.get().showError(BindingAttempt("AB12", BindingAttempt.BindingSource.Type), null, null)
        idleUntil { model.uiState.value.preCheckInfo?.shortName == "AB12" }
        click(tag = "groupRidesUnlockButtonTestTag")
        idleUntil { model.uiState.value.groupRides.isNotEmpty() }
        val ride = model.uiState.value.groupRides.single()
        assertEquals(true to "riding", ride.isHost to server.rental(ride.rideId)?.status)
        // The ride's row shows its running time, which the view model counts each second.
        fun texts() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        idleUntil { texts().any { it.matches(Regex("AB12 \\d\\d:\\d\\d")) } }
        assertTrue(texts().toString(), texts().any { it.matches(Regex("AB12 \\d\\d:\\d\\d")) })

        click(tag = "groupRidesEndAllButtonTestTag")
        click(text = activity.getString(2132022008))
        idleUntil { c.rideFlow.get().state.value is RideState.OffBoarding }
        assertEquals(ride.rideId, (c.rideFlow.get().state.value as RideState.OffBoarding).endRideData.rideId)
        // The offboarded ride names its vehicle by the vehicle's id (as a solo ride's end does), which its feedback sends.
        assertEquals("vehicle-1", (c.rideFlow.get().state.value as RideState.OffBoarding).endRideData.vehicleId)
        // The group's rides carry their vehicle's type (the stub sent every one as a scooter).
        assertEquals(VehicleType.EBIKE, (c.rideFlow.get().state.value as RideState.OffBoarding).endRideData.vehicleType)
        assertEquals("ended", server.rental(ride.rideId)?.status)
        // The group rides screen closes and the home opens the ended ride's summary, with no back pressed.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OffboardingFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OffboardingFragment)
        assertTrue(host.childFragmentManager.fragments.none { it is GroupRidesFragment })
    }

    @Test
    fun aVehicleWhosePrecheckAsksTheHelmetGameStartsItsRideOnceTheGameIsPlayed() {
        val (c, model) = groupRides("+46700000273")
        c.rideFlow.get().showError(BindingAttempt("CD34", BindingAttempt.BindingSource.Type), null, null)
        idleUntil { model.uiState.value.preCheckInfo?.shortName == "CD34" }
        click(tag = "groupRidesUnlockButtonTestTag")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is io.bratavo.voi.ride.CatchTheHelmetGameFragment }
        assertTrue(model.uiState.value.groupRides.isEmpty())
        // The intro's start; the helmet shows and its time runs out; the result lets the rider go on. (A tap can't be
        // tested here: the play area is a BoxWithConstraints, whose content is composed while measuring, and nothing
        // measures the game's view under this host, so the helmet never becomes a node to tap.)
        click(text = activity.getString(R.string.mwf_ride_pass_game_intro_action))
        click(text = activity.getString(R.string.mwf_ride_pass_game_info_action))
        idleUntil { model.uiState.value.groupRides.isNotEmpty() }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is GroupRidesFragment)
        assertEquals("riding", server.rental(model.uiState.value.groupRides.single().rideId)?.status)
    }

    /** In the group: a vehicle whose precheck asks the child seat safety confirmation opens it at the unlock; its Agree (the safety switch on) starts the ride. */
    @Test
    fun aVehicleWhosePrecheckAsksTheChildSeatConfirmationStartsItsRideOnceTheRiderAgrees() {
        val (c, model) = groupRides("+46700000274")
        c.rideFlow.get().showError(BindingAttempt("EF56", BindingAttempt.BindingSource.Type), null, null)
        idleUntil { model.uiState.value.preCheckInfo?.shortName == "EF56" }
        click(tag = "groupRidesUnlockButtonTestTag")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ChildSeatSafetyConfirmationFragment }
        assertEquals(ChildSeatSafetyConfirmationFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals(null, server.vehicle("EF56")!!.bookingId)
        click(role = Role.Switch)
        click(text = activity.getString(2132018156))
        idleUntil { model.uiState.value.groupRides.isNotEmpty() }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is GroupRidesFragment)
        assertEquals("riding", server.rental(model.uiState.value.groupRides.single().rideId)?.status)
    }

    /**
     * The game's end is taken once: after a vehicle whose game was played, the next vehicle's game (after its child seat
     * confirmation, whose screen the group screen comes back from) holds its start until played (the kept result let
     * the start through at once).
     */
    @Test
    fun aPlayedGameDoesNotLetTheNextVehiclesGameThroughUnplayed() {
        val (c, model) = groupRides("+46700000278")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        for (code in listOf("QR12", "ST34")) {
            c.rideFlow.get().showError(BindingAttempt(code, BindingAttempt.BindingSource.Type), null, null)
            idleUntil { model.uiState.value.preCheckInfo?.shortName == code }
            click(tag = "groupRidesUnlockButtonTestTag")
            idleUntil { host.childFragmentManager.primaryNavigationFragment is ChildSeatSafetyConfirmationFragment }
            click(role = Role.Switch)
            click(text = activity.getString(2132018156))
            idleUntil { host.childFragmentManager.primaryNavigationFragment is io.bratavo.voi.ride.CatchTheHelmetGameFragment }
            if (code == "QR12") {
                click(text = activity.getString(R.string.mwf_ride_pass_game_intro_action))
                click(text = activity.getString(R.string.mwf_ride_pass_game_info_action))
                idleUntil { model.uiState.value.groupRides.isNotEmpty() }
            }
        }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(listOf("QR12"), model.uiState.value.groupRides.map { it.shortName })
        assertEquals(null, server.vehicle("ST34")!!.bookingId)
    }

    /** In a zone asking a deposit, the host's unlock opens the pre-authorization payment (3-D Secure), whose paid deposit starts the ride. */
    @Test
    fun aHostInAZoneAskingADepositPaysItsPreAuthorizationBeforeTheRideStarts() {
        val (c, model) = groupRides("+46700000275", LocationSample(4.5, 4.5, System.currentTimeMillis(), 5f, 0f, false))
        server.payments.profilesOf(server.riderIdOf("+46700000275")!!).first().methods += StubPayments.Method("bt-3", "visa", "1111", "braintree", default = true)
        server.payments.requireAuthentication = true
        try {
            val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
            var paymentOpened = false
            host.navController.addOnDestinationChangedListener { _, destination, _ -> if (destination.id == R.id.threeDSPaymentFragment) paymentOpened = true }
            c.rideFlow.get().showError(BindingAttempt("GH78", BindingAttempt.BindingSource.Type), null, null)
            idleUntil { model.uiState.value.preCheckInfo?.shortName == "GH78" }
            click(tag = "groupRidesUnlockButtonTestTag")
            idleUntil { model.uiState.value.groupRides.isNotEmpty() }
            assertTrue(paymentOpened)
            assertTrue(host.childFragmentManager.primaryNavigationFragment is GroupRidesFragment)
            assertTrue(host.childFragmentManager.fragments.none { it is ThreeDSPaymentFragment })
            assertEquals("riding", server.rental(model.uiState.value.groupRides.single().rideId)?.status)
            assertTrue(server.requests.any { it.path == "/v1/payments/charges/confirm" })
        } finally {
            server.payments.requireAuthentication = false
        }
    }

    /** In a zone asking a deposit, a host paying by carrier billing (Pelsanix) types the texted PIN on its sheet; the paid deposit starts the ride. */
    @Test
    fun aHostPayingByCarrierBillingConfirmsTheDepositWithItsPin() {
        val (c, model) = groupRides("+46700000277", LocationSample(4.5, 4.5, System.currentTimeMillis(), 5f, 0f, false))
        server.payments.profilesOf(server.riderIdOf("+46700000277")!!).first().methods += StubPayments.Method("carrier-7", "carrier_billing", "0277", "pelsanix", default = true)
        c.rideFlow.get().showError(BindingAttempt("KL90", BindingAttempt.BindingSource.Type), null, null)
        idleUntil { model.uiState.value.preCheckInfo?.shortName == "KL90" }
        click(tag = "groupRidesUnlockButtonTestTag")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PelsanixVerificationFragment }
        assertTrue(model.uiState.value.groupRides.isEmpty())
        val pin = server.payments.pelsanixPins.values.single { it.second == "0277" }.first
        fun pinField() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        idleUntil { pinField() != null }
        pinField()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(pin))
        click(text = activity.getString(R.string.pelsanix_verification_verify_button))
        idleUntil { model.uiState.value.groupRides.isNotEmpty() }
        assertEquals("riding", server.rental(model.uiState.value.groupRides.single().rideId)?.status)
    }

    /** Before a group start: a host owing a debt the rider must pay is sent to the debt payment screen at the unlock; paying it starts the ride. */
    @Test
    fun aHostOwingADebtPaysItOnTheDebtScreenBeforeTheRideStarts() {
        val (c, model) = groupRides("+46700000276")
        val riderId = server.riderIdOf("+46700000276")!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("card-6", "visa", "4242", "stripe", default = true)
        server.payments.addCharge(StubPayments.Charge("charge-6", riderId, "DEBT", 1250, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = false))
        c.rideFlow.get().showError(BindingAttempt("IJ90", BindingAttempt.BindingSource.Type), null, null)
        idleUntil { model.uiState.value.preCheckInfo?.shortName == "IJ90" }
        click(tag = "groupRidesUnlockButtonTestTag")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>(screen.requireView())!!
        idleUntil { binding.recyclerView.adapter?.itemCount == 1 }
        assertTrue(model.uiState.value.groupRides.isEmpty())

        binding.actionButton.performClick()
        idleUntil { model.uiState.value.groupRides.isNotEmpty() }
        assertTrue(server.payments.charge("charge-6")!!.paid)
        assertEquals("riding", server.rental(model.uiState.value.groupRides.single().rideId)?.status)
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
