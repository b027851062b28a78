package io.bratavo.voi.ride

import android.Manifest
import app.camera.CameraViewModel
import android.app.Application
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import apicall.LoggingParams
import app.AppComponent
import app.BaseApplication
import app.ViewModelMap
import app.feature.config.OverriddenValue
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.onboarding.OnboardingTypes
import io.bratavo.voi.onboarding.VoiOnboardingFragment
import io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ride.PrecheckData
import ride.PrerideConfig
import ride.PrerideInfo
import ride.VehicleBoundData

/**
 * From the start: in the started app, a vehicle bound to the ride flow (after its precheck) is
 * started through the vehicle card's view model and its start sequence; the backend then has the
 * rider's rental running and the app shows the ride screen. A start while another rider has
 * the vehicle is refused and shown as unavailable. A pre-ride step holds the start until its
 * screen lets it go.
 */
@RunWith(ManifestStartRunner::class)
class VehicleBoundStartRideTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                addVehicle(StubBackendServer.Vehicle("vehicle-3", "EF56", "zone-1"))
                addVehicle(StubBackendServer.Vehicle("vehicle-6", "KL12", "zone-1", hasCableLock = true))
                // A zone away from the rider whose precheck asks the helmet reaction game: one attempt, no win needed.
                addZone(StubBackendServer.Zone("zone-2", "Game", "SEK", 0, south = 0.0, west = 0.0, north = 1.0, east = 1.0,
                    reactionTest = mapOf("totalAttempts" to 1, "attemptTTL" to 200, "maxInterval" to 100, "scoreToWin" to 1, "requireWinToUnlock" to false)))
                addVehicle(StubBackendServer.Vehicle("vehicle-4", "GH78", "zone-2", latitude = 0.5, longitude = 0.5))
                // A zone away from the rider whose precheck asks the child seat safety confirmation.
                addZone(StubBackendServer.Zone("zone-3", "Child seat", "SEK", 0, south = 2.0, west = 2.0, north = 3.0, east = 3.0, childSeatSafetyConfirmation = true))
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-3", latitude = 2.5, longitude = 2.5))
                // A zone away from the rider whose ride starts take a deposit first (a pre-authorization).
                addZone(StubBackendServer.Zone("zone-4", "Deposit", "SEK", 300, south = 4.0, west = 4.0, north = 5.0, east = 5.0, preAuthorization = true))
                addVehicle(StubBackendServer.Vehicle("vehicle-7", "MN34", "zone-4", latitude = 4.5, longitude = 4.5))
                addVehicle(StubBackendServer.Vehicle("vehicle-8", "OP56", "zone-4", latitude = 4.6, longitude = 4.6))
                // A zone away from the rider whose precheck asks both the reaction game and the child seat confirmation.
                addZone(StubBackendServer.Zone("zone-5", "Game and child seat", "SEK", 0, south = 6.0, west = 6.0, north = 7.0, east = 7.0, childSeatSafetyConfirmation = true,
                    reactionTest = mapOf("totalAttempts" to 1, "attemptTTL" to 200, "maxInterval" to 100, "scoreToWin" to 1, "requireWinToUnlock" to false)))
                addVehicle(StubBackendServer.Vehicle("vehicle-9", "QR78", "zone-5", latitude = 6.5, longitude = 6.5))
                // A zone away from the rider whose reaction game must be won (one attempt, one catch), with no lockout tiers.
                addZone(StubBackendServer.Zone("zone-6", "Win needed", "SEK", 0, south = 8.0, west = 8.0, north = 9.0, east = 9.0,
                    reactionTest = mapOf("totalAttempts" to 1, "attemptTTL" to 200, "maxInterval" to 100, "scoreToWin" to 1, "requireWinToUnlock" to true)))
                addVehicle(StubBackendServer.Vehicle("vehicle-10", "UV90", "zone-6", latitude = 8.5, longitude = 8.5))
                // A zone away from the rider whose code precheck asks a required helmet selfie.
                addZone(StubBackendServer.Zone("zone-7", "Selfie", "SEK", 0, south = 10.0, west = 10.0, north = 11.0, east = 11.0, helmetSelfie = true))
                addVehicle(StubBackendServer.Vehicle("vehicle-5", "IJ90", "zone-7", latitude = 10.5, longitude = 10.5))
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
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // The clock goes on too, so delayed work (the reaction game's timings) comes due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private lateinit var activity: MainActivity

    /**
     * The started app's vehicle card with [vehicleId] prechecked and bound to the ride flow (as the scan resolver does,
     * whose pre-ride steps from the precheck stand when [prerideInfo] is null); a [paid] rider has a card, so the zone's
     * ride prerequisites hold no start back. With [codeZone], [vehicleId] is the vehicle's code, prechecked in that zone as a typed code is.
     */
    private fun boundCard(vehicleId: String, phone: String, prerideInfo: PrerideInfo?, onboarded: Boolean = true, paid: Boolean = false, codeZone: String? = null): VehicleBoundViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val signInToken = server.registerRider(phone, "$phone@example.com")
        if (paid) server.payments.profilesOf(server.riderIdOf(phone)!!).first().methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        if (onboarded) component.userSettings.get().markScooterOnboardingShown()
        else {
            // A new rider under the new onboarding (local flag new_onboarding), where no legacy scooter guide opens at start.
            io.bratavo.voi.newRider()
            component.featureOverrides.get().setBooleanOverride(true, "new_onboarding")
            component.sessionManager.get().vehicleOnboardingInRideFlow.value = OverriddenValue(true)
            // Animations off, as on a test device: the pager's endless Lottie animations keep the looper from idling.
            android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val here = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.locationProvider.get().getLocationLiveData().value = here
        val precheck = (runBlocking {
            if (codeZone == null) backend.precheckVehicle(vehicleId, here, LoggingParams())
            else backend.precheckRide(codeZone, vehicleId, here, BindingAttempt.BindingSource.Type, false, false, null)
        } as Result2.Success<*>).value as PrecheckData
        component.rideFlow.get().setPaymentState(
            VehicleBoundData(BindingAttempt(precheck.vehicle.shortName, BindingAttempt.BindingSource.Type), "scan-$vehicleId", precheck, null,
                prerideInfo ?: PrerideInfo(PrerideConfig(precheck.catchTheHelmet, precheck.helmetSelfie, precheck.requireChildSeatSafetyConfirmation)), null)
        )
        return ViewModelMap.create(component, VehicleBoundViewModel::class.java, MutableCreationExtras()) as VehicleBoundViewModel
    }

    @Test
    fun theBoundVehicleIsStartedThroughTheVehicleCard() {
        val card = boundCard("vehicle-1", "+46700000122", PrerideInfo())
        val effects = mutableListOf<VehicleBoundViewModel.ViewEffect>()
        card.effectLiveData.observeForever { effects += it }

        // Another rider takes the vehicle first: the start is refused by the backend.
        server.vehicle("AB12")!!.bookedBy = "another-rider"
        card.startRide(withHardLock = false, isAuthenticationRequired = false)
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf(VehicleBoundViewModel.ViewEffect.VehicleNotAvailable), effects)

        server.vehicle("AB12")!!.bookedBy = null
        card.startRide(withHardLock = false, isAuthenticationRequired = false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        assertEquals(CurrentRideSessionFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals("riding", server.rental(server.vehicle("AB12")!!.bookingId!!)!!.status)
        assertEquals(1, effects.size)

        // Back on the map, the ride under way does not open its screen again.
        activity.onBackPressedDispatcher.onBackPressed()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(HomeFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
    }

    /**
     * A zone whose precheck asks the child seat safety confirmation: the card's unlock opens it; closing it stops
     * the start, so the next unlock asks again, and its Agree (the safety switch on) starts the ride.
     */
    @Test
    fun theCardsUnlockAsksTheChildSeatConfirmationBeforeTheRideStarts() {
        boundCard("vehicle-2", "+46700000123", null, paid = true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ChildSeatSafetyConfirmationFragment }
        assertEquals(ChildSeatSafetyConfirmationFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        click(text = activity.getString(2132017157))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        assertEquals(HomeFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals(null, server.vehicle("CD34")!!.bookingId)

        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ChildSeatSafetyConfirmationFragment }
        click(role = Role.Switch)
        click(text = activity.getString(2132018156))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        assertEquals("riding", server.rental(server.vehicle("CD34")!!.bookingId!!)!!.status)
    }

    /** A zone whose precheck asks the helmet reaction game: the card's unlock opens the game, its end starts the ride. */
    @Test
    fun theCardsUnlockPlaysTheReactionGameBeforeTheRideStarts() {
        boundCard("vehicle-4", "+46700000125", null)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CatchTheHelmetGameFragment }
        assertEquals(CatchTheHelmetGameFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals(null, server.vehicle("GH78")!!.bookingId)
        // The intro's start; the helmet's time runs out (no tap needed to pass), and the result lets the start go on.
        click(text = activity.getString(R.string.mwf_ride_pass_game_intro_action))
        click(text = activity.getString(R.string.mwf_ride_pass_game_info_action))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        assertEquals("riding", server.rental(server.vehicle("GH78")!!.bookingId!!)!!.status)
    }

    /**
     * The game's result is taken once: a start that went on from a played game to the child seat confirmation,
     * closed there, plays the game again at the next unlock (the kept result let it through unplayed, and the child seat
     * confirmation opened over the game).
     */
    @Test
    fun theNextUnlockAfterAClosedStartPlaysTheReactionGameAgain() {
        boundCard("vehicle-9", "+46700000130", null, paid = true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CatchTheHelmetGameFragment }
        click(text = activity.getString(R.string.mwf_ride_pass_game_intro_action))
        click(text = activity.getString(R.string.mwf_ride_pass_game_info_action))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ChildSeatSafetyConfirmationFragment }
        click(text = activity.getString(2132017157))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }

        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is HomeFragment }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertEquals(CatchTheHelmetGameFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals(null, server.vehicle("QR78")!!.bookingId)
    }

    /**
     * A game the zone needs won, lost (the helmet's time ran out), offers only the alternative to riding, which
     * stops the start (the game's close passed it and the ride started).
     */
    @Test
    fun aLostGameThatMustBeWonStopsTheStart() {
        boundCard("vehicle-10", "+46700000131", null, paid = true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CatchTheHelmetGameFragment }
        click(text = activity.getString(R.string.mwf_ride_pass_game_intro_action))
        click(text = activity.getString(R.string.mwf_ride_pass_game_result_action_taxi))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertEquals(HomeFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals(null, server.vehicle("UV90")!!.bookingId)
    }

    /**
     * A zone whose code precheck asks the helmet selfie: the card's unlock opens the photo screen; closing it stops the
     * start, so the next unlock asks again, and its photo goes to the selfie's upload address and lets the start go on.
     */
    @Test
    fun theCardsUnlockTakesTheHelmetSelfieBeforeTheRideStarts() {
        val card = boundCard("IJ90", "+46700000126", null, paid = true, codeZone = "zone-7")
        val selfieUrl = card.currentRideState().prerideInfo.prerideConfig.helmetSelfie!!.uploadUrl.toString()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PhotoCaptureFragment }
        click("photoCaptureCloseButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        assertEquals(null, server.vehicle("IJ90")!!.bookingId)

        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PhotoCaptureFragment }
        // The screen's shutter, once its camera is bound (here the stand-in for a device without a camera).
        val camera = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as PhotoCaptureFragment)[CameraViewModel::class.java]
        idleUntil { camera.state.value.isCameraReady }
        click("photoCaptureShutterButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        assertEquals("riding", server.rental(server.vehicle("IJ90")!!.bookingId!!)!!.status)
        // The stub received the selfie, as a JPEG, at the address the start gave the photo screen.
        val selfie = server.parkingPhotoBytes(selfieUrl.substringAfterLast('/'))!!
        assertEquals(listOf(0xFF, 0xD8), selfie.take(2).map { it.toInt() and 0xFF })
    }

    /**
     * A zone asking a pre-authorization: the card's unlock leaves the ride unstarted and opens the payment
     * screen (3-D Secure, the stand-in's issuer asks no challenge), whose paid deposit lets the start go on.
     */
    @Test
    fun theCardsUnlockPaysTheZonesPreAuthorizationBeforeTheRideStarts() {
        boundCard("vehicle-7", "+46700000128", PrerideInfo())
        val riderId = server.riderIdOf("+46700000128")!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("bt-7", "visa", "1111", "braintree", default = true)
        server.payments.requireAuthentication = true
        try {
            val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
            var bookingWhenPaymentOpened: String? = "not opened"
            host.navController.addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id == R.id.threeDSPaymentFragment) bookingWhenPaymentOpened = server.vehicle("MN34")!!.bookingId
            }
            click("preRideUnlockButtonTestTag")
            idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
            assertEquals(null, bookingWhenPaymentOpened)
            assertEquals(CurrentRideSessionFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
            assertEquals("riding", server.rental(server.vehicle("MN34")!!.bookingId!!)!!.status)
            assertTrue(server.requests.any { it.path == "/v1/payments/charges/confirm" })
            assertTrue(host.childFragmentManager.fragments.none { it is ThreeDSPaymentFragment })
        } finally {
            server.payments.requireAuthentication = false
        }
    }

    /**
     * The same deposit from a rider whose default method is carrier billing (Pelsanix): the card's unlock opens
     * the PIN sheet, whose PIN (the one the carrier texted for the deposit) pays it and lets the start go on.
     */
    @Test
    fun theCardsUnlockPaysACarrierBillingPreAuthorizationWithItsPin() {
        boundCard("vehicle-8", "+46700000129", PrerideInfo())
        val riderId = server.riderIdOf("+46700000129")!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("carrier-8", "carrier_billing", "0129", "pelsanix", default = true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        click("preRideUnlockButtonTestTag")
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PelsanixVerificationFragment }
        assertEquals(null, server.vehicle("OP56")!!.bookingId)
        val pin = server.payments.pelsanixPins.values.single { it.second == "0129" }.first
        fun pinField() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        idleUntil { pinField() != null }
        pinField()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(pin))
        click(text = activity.getString(R.string.pelsanix_verification_verify_button))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        assertEquals(CurrentRideSessionFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals("riding", server.rental(server.vehicle("OP56")!!.bookingId!!)!!.status)
    }

    /** A vehicle with a cable lock: its started ride shows the cable lock info (the opt-out dialog, secure lock subject); its close button dismisses it, and a ticked "don't show again" keeps it from the next start. */
    @Test
    fun aCableLockedVehiclesStartShowsTheCableLockInfo() {
        val card = boundCard("vehicle-6", "+46700000127", PrerideInfo())
        val rideFlow = ((ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent).rideFlow.get()
        val bound = (rideFlow.state.value as RideState.VehicleBound).data
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        click("preRideUnlockButtonTestTag")
        fun dialog() = host.childFragmentManager.fragments.filterIsInstance<InfoWithOptOutDialog>().singleOrNull()
        idleUntil { dialog()?.dialog?.isShowing == true }
        assertEquals("riding", server.rental(server.vehicle("KL12")!!.bookingId!!)!!.status)
        assertEquals(CurrentRideSessionFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        assertEquals(InfoWithOptOutViewModel.Subject.SECURE_LOCK, dialog()!!.viewModel.uiState.value!!.subject)
        // "Don't show again" ticked, then closed: the next start on a cable lock shows no info.
        val views = (dialog()!!.requireView() as ViewGroup).descendants.toList()
        views.filterIsInstance<android.widget.CheckBox>().single().performClick()
        views.filterIsInstance<android.widget.Button>().single { it !is android.widget.CheckBox }.performClick()
        idleUntil { dialog() == null }
        assertEquals(null, dialog())
        server.vehicle("KL12")!!.apply { server.rental(bookingId!!)!!.status = "ended"; bookedBy = null; bookingId = null }
        rideFlow.setPaymentState(bound)
        val effects = mutableListOf<VehicleBoundViewModel.ViewEffect>()
        card.effectLiveData.observeForever { effects += it }
        card.startRide(withHardLock = false, isAuthenticationRequired = false)
        idleUntil { server.vehicle("KL12")!!.bookingId != null && card.isLoading.value == false }
        assertEquals("riding", server.rental(server.vehicle("KL12")!!.bookingId!!)!!.status)
        assertEquals(emptyList<VehicleBoundViewModel.ViewEffect>(), effects.filter { it == VehicleBoundViewModel.ViewEffect.ShowCableLockInfo })
    }

    /** The enabled clickable node of any window with [tag] as test tag, [text] as text or description, or [role], clicked (as GroupRidesTest does). */
    private fun click(tag: String? = null, text: String? = null, role: Role? = null) {
        fun node() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null &&
                    (tag != null && node.config.getOrNull(SemanticsProperties.TestTag) == tag ||
                        text != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                        text != null && node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
                        role != null && node.config.getOrNull(SemanticsProperties.Role) == role)
            }
        idleUntil { node() != null }
        node()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** With the ride flow's onboarding on, a rider's first scooter opens the onboarding pager; its acknowledgement binds the vehicle. */
    @Test
    fun aFirstScooterIsBoundOnceItsOnboardingIsAcknowledged() {
        boundCard("vehicle-3", "+46700000124", PrerideInfo(), onboarded = false)
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VoiOnboardingFragment }
        assertTrue(component.rideFlow.get().state.value is RideState.VoiOnboarding)
        val pager = host.childFragmentManager.primaryNavigationFragment as VoiOnboardingFragment
        ViewModelProvider(pager)[OnboardingTypes::class.java].dismiss(OnboardingTypes.ExitReason.ACKNOWLEDGED)
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is VoiOnboardingFragment }
        assertTrue(component.rideFlow.get().state.value is RideState.VehicleBound)
        assertTrue(component.userSettings.get().isScooterOnboardingShown())
    }
}
