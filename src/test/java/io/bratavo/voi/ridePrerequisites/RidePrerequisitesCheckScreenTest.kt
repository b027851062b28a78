/*
 * Tests the unlock path on the home vehicle card against a stub backend with one zone and two
 * vehicles. Each test follows the same order. It signs a rider in through the app's client, builds
 * MainActivity, posts a location and waits for geo data. It then prechecks a vehicle through the
 * backend and binds the result to the ride flow. Next it waits for the prerequisites checker's
 * status and taps the Compose unlock button. While a prerequisite is incomplete the tap lands on
 * RidePrerequisitesCheckFragment and no booking is made. Once the missing item is satisfied, by a
 * card added on the stub or by the quiz passed on screen, the checker reports everything complete.
 * Back then returns to the card, where the same tap reaches CurrentRideSessionFragment and the
 * stub's rental is "riding". Helpers find Compose nodes by their merged semantics text and plain
 * views by TextView text.
 */
package io.bratavo.voi.ridePrerequisites

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import app.databinding.ObneVelPagerBindingBase
import io.bratavo.voi.obneVel.ObneVelFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import apicall.LoggingParams
import app.result.Result2
import app.ui.callbacks.RidePrerequisitesStatus
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.CurrentRideSessionFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import kotlinx.coroutines.runBlocking
import java.time.Duration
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
import ride.PrerideInfo
import ride.VehicleBoundData

/**
 * From the start: the bound vehicle's card (the home's HomeVehicleCard) opens the prerequisites
 * check (by action_rideFinishFragment_to_ridePrerequisitesCheckFragment) in place of the start while
 * the zone still asks the rider for a payment method, and the check lists it; once one is added the
 * same unlock starts the ride.
 */
@RunWith(ManifestStartRunner::class)
class RidePrerequisitesCheckScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // There are two vehicles so each test binds its own, vehicle-1 for the payment test
            // and vehicle-2 for the quiz test, and never reuses a vehicle that already holds a
            // booking.
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-1"))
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

    /**
     * The wait returns quietly after 30 s; each test's later asserts or !! lookups are what fail
     * on a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Only TextViews contribute text, depth-first, and Compose content is never searched.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the home card's unlock button. */
    private fun tapUnlock(activity: Activity) {
        val label = activity.getString(R.string.ride_unlock)
        // The node is looked up once to wait for it and again to click it, since recomposition can
        // replace the node between the two lookups.
        idleUntil { unlockNode(activity, label) != null }
        unlockNode(activity, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Searches every Compose root under the decor view, including dialogs' content attached there,
     * in its merged tree, and returns the first clickable node whose texts include the label, or
     * null.
     */
    private fun unlockNode(activity: Activity, label: String) =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && label in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * After the first TextView with the given text is found, the loop climbs parents to the
     * nearest view with a click listener; if none has one, view becomes null and the !! throws.
     */
    private fun clickText(root: View, text: String) {
        idleUntil { root.descendantsWith(text).isNotEmpty() }
        var view: View? = root.descendantsWith(text).first()
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * The view itself is checked separately because androidx's descendants sequence yields only
     * the children below the receiver.
     */
    private fun View.descendantsWith(text: String): List<View> =
        (if (this is TextView && this.text.toString() == text) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.descendants?.filter { it is TextView && it.text.toString() == text }?.toList() ?: emptyList())

    /**
     * Safety quiz: in a zone that asks for it, the check's quiz row opens the quiz (obneVelFragment),
     * the rider starts it and picks the right answer, the completion reaches the backend, and back on the
     * card the same unlock starts the ride.
     */
    @Test
    fun theQuizStepOpensTheSafetyQuizAndItsCompletionLetsTheRideStart() {
        // Zone-1 is replaced with safety-quiz enabled for this test only; the finally block puts
        // back the plain zone, so the payment test finds no quiz whichever order the tests run in.
        server.addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, safetyQuiz = true))
        try {
            val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
            val backend = component.backendClient.get() as VoiRetrofitBackend
            val phone = "+46700000272"
            val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "quiz@example.com"), null), null)
                as Result2.Success<ApiAccessAndAuthTokens>
            // The card is added before anything starts, so the quiz is the only incomplete
            // prerequisite.
            server.payments.profilesOf(server.riderIdOf(phone)!!).first().methods += StubPayments.Method("card-2", "visa", "4242", "stripe", default = true)
            component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
            component.userSettings.get().markScooterOnboardingShown()
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val here = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
            component.locationProvider.get().getLocationLiveData().value = here
            idleUntil { component.geoData.get().getState().value != null }
            // The precheck goes straight to the backend, and a failed result fails the cast.
            val precheck = (runBlocking { backend.precheckVehicle("vehicle-2", here, LoggingParams()) } as Result2.Success<*>).value as PrecheckData
            // The binding is the same as in the payment test, but with vehicle-2 and its own scan
            // id.
            component.rideFlow.get().setPaymentState(
                VehicleBoundData(BindingAttempt(precheck.vehicle.shortName, BindingAttempt.BindingSource.Type), "scan-2", precheck, null, PrerideInfo(), null)
            )
            val checker = component.ridePrerequisitesChecker.get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
            // The test waits for a known status so that the unlock tap is decided on it and not on
            // an empty value.
            idleUntil { checker.getPrerequisitesStatus().value != null }

            tapUnlock(activity)
            idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
            clickText(host.childFragmentManager.primaryNavigationFragment!!.requireView(), activity.getString(R.string.prerequisiteObneVelTitle))
            idleUntil { host.childFragmentManager.primaryNavigationFragment is ObneVelFragment }
            // The !! fails if the quiz fragment's root view carries no ObneVelPagerBindingBase.
            val quiz = DataBindingUtil.getBinding<ObneVelPagerBindingBase>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!
            // The pager's buttons get their listeners after the view appears, so clicking before
            // that would do nothing.
            idleUntil { quiz.previousButton.hasOnClickListeners() }
            quiz.previousButton.performClick() // the welcome page's start
            // clickText climbs from the answer's label to its clickable container.
            clickText(quiz.root, "In a rack")
            idleUntil { server.passedQuizzes.isNotEmpty() }
            // The set holds exactly one rider and zone pair, so a second or wrong completion fails
            // the assert.
            assertEquals(setOf(server.riderIdOf(phone)!! to "zone-1"), server.passedQuizzes)
            // Closing the quiz returns to the check screen, which the next wait confirms.
            quiz.closeButton.performClick()
            idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }

            // The quiz's completion has the checker fetch the zone's prerequisites again.
            idleUntil { (checker.getPrerequisitesStatus().value as? RidePrerequisitesStatus)?.prerequisites?.values?.none { it.isIncomplete } == true }
            // Back leaves the check screen for the home card before the second tap.
            activity.onBackPressedDispatcher.onBackPressed()
            tapUnlock(activity)
            idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
            // The bound vehicle now holds a booking, and its rental on the stub has the status
            // "riding".
            assertEquals("riding", server.rental(server.vehicle("CD34")!!.bookingId!!)!!.status)
        } finally {
            // The plain zone goes back even when an assert above fails.
            server.addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
        }
    }

    @Test
    fun unlockOpensThePrerequisitesCheckUntilThePaymentMethodIsAdded() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // Each test registers its own phone number, so the two riders and their payment profiles
        // stay apart on the shared stub.
        val phone = "+46700000271"
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.userSettings.get().markScooterOnboardingShown()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val here = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.locationProvider.get().getLocationLiveData().value = here
        idleUntil { component.geoData.get().getState().value != null }
        // The vehicle prechecked and bound to the ride flow, as the home's scan resolver does.
        val precheck = (runBlocking { backend.precheckVehicle("vehicle-1", here, LoggingParams()) } as Result2.Success<*>).value as PrecheckData
        component.rideFlow.get().setPaymentState(
            VehicleBoundData(BindingAttempt(precheck.vehicle.shortName, BindingAttempt.BindingSource.Type), "scan-1", precheck, null, PrerideInfo(), null)
        )
        val checker = component.ridePrerequisitesChecker.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The test waits for the checker's first status, which reflects the missing payment
        // method.
        idleUntil { checker.getPrerequisitesStatus().value != null }

        tapUnlock(activity)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RidePrerequisitesCheckFragment }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val title = activity.getString(R.string.prerequisiteAddPaymentMethodTitle)
        idleUntil { title in texts(view) }
        // On failure the message lists every text the check screen showed.
        assertTrue(texts(view).toString(), title in texts(view))
        // The vehicle holds no booking, so the unlock tap did not start a ride.
        assertEquals(null, server.vehicle("AB12")!!.bookingId)

        // A payment method added (the checker fetches the zone's prerequisites again), back on the card the ride starts.
        server.payments.profilesOf(server.riderIdOf(phone)!!).first().methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        // Dismissing the check is what leads to the new fetch; the wait below polls until no
        // prerequisite is incomplete.
        checker.dismiss()
        idleUntil { (checker.getPrerequisitesStatus().value as? RidePrerequisitesStatus)?.prerequisites?.values?.none { it.isIncomplete } == true }
        // Back returns to the card, whose unlock is tapped again.
        activity.onBackPressedDispatcher.onBackPressed()
        tapUnlock(activity)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CurrentRideSessionFragment }
        // A booking now exists for AB12, and its rental on the stub is "riding".
        assertEquals("riding", server.rental(server.vehicle("AB12")!!.bookingId!!)!!.status)
    }
}
