/*
 * Drives MainActivity against a stub backend through ride receipts. Each test signs in a new rider
 * through the app's own backend client, reserves, starts and ends a ride on vehicle-1, then opens
 * the receipts screen and waits for the ride's row. The first test covers the tabs, the receipt
 * detail, e-mail, saving the PDF and the help chat. The second makes the save fail and checks the
 * error dialog; the third recreates the activity while the document picker is open. The stub
 * server is shared by every test in the class, so each test signs in with its own phone number.
 * idleUntil here returns silently on timeout, and the assertions after it report the failure.
 */
package io.bratavo.voi.history

import android.app.Activity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import io.bratavo.voi.receipts.PaymentReceiptDetailFragment
import io.bratavo.voi.web.WebViewFragment
import app.webview3.WebDestination
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import io.bratavo.voi.history.RidesHistoryTabsViewModel.TabType
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import io.bratavo.voi.appLink

/**
 * From the start: a ride history link opens the receipts screen through the app's navigation
 * (MainActivity routes NavigateToRideHistory to idl_ride_history); it has a business tab for a rider
 * with a business profile, and its ride tab lists the rider's ended ride from the backend, whose row
 * opens the ride's receipt (PaymentReceiptDetailFragment over the receipt detail view model), whose
 * e-mail action has the backend send it, whose download action saves its PDF where the rider picks
 * and opens it, and whose help action opens the support chat.
 */
@RunWith(ManifestStartRunner::class)
class ReceiptsScreenTest {
    companion object {
        /**
         * Set once before all tests and shared by them, along with the zone, vehicle and parking
         * spot added below.
         */
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
                // AB12 is the text the tests later look for in the ride list, the receipt and the
                // saved PDF.
                addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
                addParkingSpot(StubBackendServer.ParkingSpot("spot-1", "zone-1", capacity = 2))
            }
            // Every activity in this class is built after this, against the stub server.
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
     * Unlike an asserting poll, this one returns quietly when the 30 seconds run out; callers
     * follow it with their own assertion or lookup.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Signs a new rider in through the app's backend client and session store; gives the app's component. */
    private fun signIn(phone: String, email: String): AppComponent {
        // Both casts throw ClassCastException if the application or its component is of another
        // type.
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        // The stub server creates the rider and returns the token that completes sign-in.
        val signInToken = server.registerRider(phone, email)
        // A failed sign-in is not a Result2.Success, so the cast throws and the test stops here.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // The rider's tokens go into the app's session store, which the rest of the test relies on
        // for a signed-in rider.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        return component
    }

    /** Rides vehicle-1 (AB12) once, reserved, started and ended through the app's backend client; gives the rental's id. */
    private fun endARide(component: AppComponent, location: LocationSample): String = runBlocking {
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // The reservation's id is the booking id that startRental needs; the !! fails the test if
        // the backend gave none.
        val bookingId = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value.id!!
        // startRental's success value is a pair whose first element holds the rental; its id ends
        // the ride and is also the block's result.
        val started = backend.startRental("vehicle-1", bookingId, "promise-1", location, null, false, false, false, "", "app://return")
        (started as Result2.Success).value.first!!.id!!.also { backend.endRental(it, location, false, false) }
    }

    /** The ride tab's receipt list, once the receipts screen shows it. */
    private fun rideList(host: NavHostFragment) = (host.childFragmentManager.primaryNavigationFragment as? ReceiptTabsFragment)
        ?.childFragmentManager?.fragments?.filterIsInstance<ReceiptListFragment>()?.firstOrNull()
        ?.view?.findViewById<RecyclerView>(R.id.ridesReceiptsRecyclerView)

    /**
     * Collects TextView texts depth first; for a RecyclerView only its currently attached rows are
     * seen, and Compose text is not included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun rideHistoryLinkOpensTheReceiptsWithTheEndedRide() {
        // Each test uses its own phone number, so its rider has only the rides that test creates.
        val component = signIn("+46700000301", "rider@example.com")
        // A business profile adds the business tab between the ride and pass tabs.
        server.payments.profilesOf(server.riderIdOf("+46700000301")!!) += StubPayments.Profile("company-1", "business")
        // The same sample is used for the backend ride and, later, as the app's current location.
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val rentalId = endARide(component, location)

        // The ride history link, delivered as the activity's starting intent.
        val link = appLink("bratavo://ride_history")
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // Runs start-up work queued on the main looper before the location is supplied.
        shadowOf(Looper.getMainLooper()).idle()
        // Navigation waits for the rider's zone.
        component.locationProvider.get().getLocationLiveData().value = location
        // Every later lookup goes through this NavHostFragment and its primary navigation
        // fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // rideList is null until the tab fragments and list exist; the ?.let with == true treats
        // that the same as the row not showing yet.
        idleUntil { rideList(host)?.let { "AB12" in texts(it) } == true }
        // The link landed on the ride history destination, not merely some screen that lists
        // rides.
        assertEquals(R.id.idl_ride_history, host.navController.currentDestination?.id)
        // ViewModelProvider on the tabs fragment returns the view model already stored for it, or
        // creates one if none is there.
        val tabs = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[RidesHistoryTabsViewModel::class.java]
        // The business profile added above is what puts BUSINESS between RIDE and VOI_PASS.
        assertEquals(listOf(TabType.RIDE, TabType.BUSINESS, TabType.VOI_PASS), tabs.tabs.value!!.map { it.tabType })
        // On failure the message lists every path the stub server received.
        assertTrue(server.requests.map { it.path }.toString(), "AB12" in texts(checkNotNull(rideList(host))))
        // The selected tab (here the business one) is marked in the tab bar's selected colour.
        val tabBar = (host.childFragmentManager.primaryNavigationFragment as ReceiptTabsFragment).binding
        // Selects the business tab at index 1, with smooth scrolling off.
        tabBar.viewPager.setCurrentItem(1, false)
        // Lets the tab selection take effect before the colours are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The colour for the selected state is checked; 0 is the fallback when no colour matches,
        // and null colours compare unequal, so both fail.
        assertEquals(activity.getColor(R.color.green500), tabBar.tabLayout.tabTextColors?.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
        // Each tab shows its page's title.
        assertEquals(tabs.tabs.value!!.map { it.tabTitle }, (0 until tabBar.tabLayout.tabCount).map { tabBar.tabLayout.getTabAt(it)?.text?.toString() })
        // Back to the ride tab at index 0 so its row can be clicked.
        tabBar.viewPager.setCurrentItem(0, false)
        // The ride list is looked up afresh and waited for again after the tab switch.
        idleUntil { rideList(host)?.let { "AB12" in texts(it) } == true }

        // The ride's row opens its receipt (v1/receipts/{ride}) with the rows the backend lays out.
        checkNotNull(rideList(host)).getChildAt(0).performClick()
        // Waits until the receipt's Compose content has the title, the vehicle and the download
        // action.
        idleUntil { composeTexts(activity).containsAll(listOf("Ride receipt", "AB12", "Download PDF")) }
        // The row's click navigated to the receipt detail fragment.
        assertEquals(PaymentReceiptDetailFragment::class.java, host.childFragmentManager.primaryNavigationFragment?.javaClass)
        // On failure the message lists every text found.
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Ride receipt", "AB12", "Download PDF")))

        // Its e-mail action has the backend send the receipt (v1/receipts/{ride}/email).
        composeNodes(activity).first { "Send by e-mail" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The stub server records each receipt it is asked to e-mail.
        idleUntil { server.emailedReceipts.isNotEmpty() }
        // Exactly one e-mail, for this rider and the rental ended above.
        assertEquals(listOf(server.riderIdOf("+46700000301")!! to rentalId), server.emailedReceipts.toList())

        // Its download action asks where to save the PDF (a document picker); the backend's file
        // (v1/receipts/{ride}/pdf) is saved at the chosen place, which then opens in a PDF viewer's chooser.
        composeNodes(activity).first { "Download PDF" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The shadow records the activities this activity starts, including those started for a
        // result.
        val shadow = shadowOf(activity)
        // peek does not consume the intent; the next line takes it and reads the picker intent.
        idleUntil { shadow.peekNextStartedActivityForResult() != null }
        val picker = checkNotNull(shadow.nextStartedActivityForResult).intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        // Receives the bytes the app writes to the chosen document.
        val saved = ByteArrayOutputStream()
        val chosen = Uri.parse("content://com.android.externalstorage.documents/document/receipt.pdf")
        // After this, opening an output stream for chosen through the content resolver writes into
        // saved.
        shadowOf(activity.contentResolver).registerOutputStream(chosen, saved)
        // Delivers the pick as the document picker would, with the chosen URI as the result's
        // data.
        shadow.receiveResult(picker, Activity.RESULT_OK, Intent().setData(chosen))
        // nextStartedActivity removes each intent it returns, so intents seen on earlier polls are
        // kept here.
        val started = mutableListOf<Intent>()
        // Each poll drains the started intents until null, appends them to started, and checks
        // every intent collected so far for a chooser.
        idleUntil { generateSequence { shadow.nextStartedActivity }.toCollection(started).any { it.action == Intent.ACTION_CHOOSER } }
        // The last chooser wraps the viewer intent; the message lists every started intent if none
        // was found.
        val viewer = checkNotNull(started.lastOrNull { it.action == Intent.ACTION_CHOOSER }) { "no PDF viewer opened: $started" }
            .getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The viewer is given the saved document's URI with the PDF type.
        assertEquals(chosen to "application/pdf", viewer.data to viewer.type)
        // The saved bytes must start like a PDF and contain AB12, and the message shows them on
        // failure.
        assertTrue(saved.toString(), saved.toString().startsWith("%PDF") && "AB12" in saved.toString())

        // Its help action opens the support chat.
        composeNodes(activity).first { "Get help" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The help action lands on the web view fragment.
        idleUntil { host.childFragmentManager.primaryNavigationFragment is WebViewFragment }
        // The fragment's web_destination argument names the help chatbot.
        assertEquals(WebDestination.HELP_CHATBOT, host.childFragmentManager.primaryNavigationFragment?.arguments?.getSerializable("web_destination"))
    }

    @Test
    fun failedDownloadShowsAnErrorDialogThatItsButtonCloses() {
        // A separate rider, so this test sees only its own ride.
        val component = signIn("+46700000302", "rider2@example.com")
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // The rental's id is not needed here; only the row must exist.
        endARide(component, location)
        val activity = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://ride_history")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Supplies the location the navigation waits for, as in the first test.
        component.locationProvider.get().getLocationLiveData().value = location
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { rideList(host)?.let { "AB12" in texts(it) } == true }
        checkNotNull(rideList(host)).getChildAt(0).performClick()
        // Waits until the receipt detail offers the download action.
        idleUntil { "Download PDF" in composeTexts(activity) }

        // The download's save fails (the chosen place cannot be written): the generic error dialog shows.
        composeNodes(activity).first { "Download PDF" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val shadow = shadowOf(activity)
        idleUntil { shadow.peekNextStartedActivityForResult() != null }
        val picker = checkNotNull(shadow.nextStartedActivityForResult).intent
        val chosen = Uri.parse("content://com.android.externalstorage.documents/document/full.pdf")
        // The stream throws on writing a single byte, and OutputStream's array writes go through
        // that method by default, so any save attempt fails.
        shadowOf(activity.contentResolver).registerOutputStream(chosen, object : OutputStream() { override fun write(b: Int) = throw IOException("No space left on device") })
        shadow.receiveResult(picker, Activity.RESULT_OK, Intent().setData(chosen))
        // title's text identifies the dialog, and ok's text finds its button.
        val title = activity.getString(2132021441)
        val ok = activity.getString(2132019023)
        // Dialogs sit in their own windows rather than under the activity's decor view, so every
        // window's Compose roots are searched.
        fun windowNodes() = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { it.descendants.filterIsInstance<RootForTest>().toList() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        // The dialog counts as shown while any node carries exactly the title text.
        fun dialogShown() = windowNodes().any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
        idleUntil { dialogShown() }
        // idleUntil does not assert, so this line turns a timeout into a failure.
        assertTrue(dialogShown())

        // Its only button closes it.
        windowNodes().first { ok in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for the title to leave every window.
        idleUntil { !dialogShown() }
        assertFalse("the error dialog stayed open", dialogShown())
    }

    @Test
    fun downloadSavesThePdfWhenTheScreenIsRecreatedWhileThePickerIsOpen() {
        // A third rider with its own ride.
        val component = signIn("+46700000303", "rider3@example.com")
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        endARide(component, location)
        // The controller is kept because the activity is recreated later; there is no link, so
        // navigation is done by hand below.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        component.locationProvider.get().getLocationLiveData().value = location
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Opens the ride history directly through the navigation controller instead of a link.
        host.navController.navigate(R.id.idl_ride_history)
        idleUntil { rideList(host)?.let { "AB12" in texts(it) } == true }
        checkNotNull(rideList(host)).getChildAt(0).performClick()
        idleUntil { "Download PDF" in composeTexts(controller.get()) }
        composeNodes(controller.get()).first { "Download PDF" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shadowOf(controller.get()).peekNextStartedActivityForResult() != null }
        // The request code is kept because the result is later sent to the recreated activity's
        // registry under it.
        val requestCode = checkNotNull(shadowOf(controller.get()).nextStartedActivityForResult).requestCode

        // The screen is recreated (a rotation) while the picker is open; the pick then reaches the new one.
        controller.recreate()
        val activity = controller.get()
        // The new instance rebuilds the receipt detail before the result is delivered.
        idleUntil { "Download PDF" in composeTexts(activity) }
        val saved = ByteArrayOutputStream()
        val chosen = Uri.parse("content://com.android.externalstorage.documents/document/rotated.pdf")
        shadowOf(activity.contentResolver).registerOutputStream(chosen, saved)
        // The pick arrives through the new activity's registry under the old request code, as
        // after a rotation; the PDF is saved only if the download's result handler is registered
        // again under that code.
        activity.activityResultRegistry.dispatchResult(requestCode, Activity.RESULT_OK, Intent().setData(chosen))
        // Polls until the save has written a PDF header.
        idleUntil { saved.toString().startsWith("%PDF") }
        assertTrue(saved.toString(), saved.toString().startsWith("%PDF") && "AB12" in saved.toString())
    }

    /**
     * Gathers semantics nodes from every Compose root under the activity's decor view; dialog
     * windows are not searched.
     */
    private fun composeNodes(activity: Activity) =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()

    /**
     * Flattens the text entries of every node found the same way as composeNodes.
     */
    private fun composeTexts(activity: Activity): List<String> =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }.toList()
}
