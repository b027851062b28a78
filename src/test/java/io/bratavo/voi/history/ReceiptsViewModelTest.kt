/*
 * Drives the three receipt view models against a BackendTestRig. Each test first signs a rider in
 * and books, starts and ends a rental through the rig's backend. It then loads one tab through
 * loadTab and checks the list state and the receipt ids. The data goes from the rig's backend
 * client through each view model's loadReceipts into its state, which loadTab waits on by pumping
 * the Robolectric main looper. The rig is closed by use after each test, so each test signs in its
 * own phone number and creates its own rental.
 */
package io.bratavo.voi.history

import analytics.EventTracker
import apicall.LoggingParams
import app.callbacks6.B2BPaymentRegistrationData
import android.app.Application
import android.os.Looper
import app.resources.ResourceProvider
import app.result.Result2
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.pendingPayments.PendingPaymentViewModel
import io.bratavo.voi.stubserver.StubPayments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ride.RidesHistoryPage
import ride.pass.HolderName
import java.lang.reflect.Proxy

/** The receipts list's ride tab lists the rider's ended ride, the business tab none, the pass tab the pass bought. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptsViewModelTest {
    /**
     * Builds a dynamic proxy of interface T whose every call throws with the method's name, so a
     * dependency the view model must not touch fails the test loudly instead of answering a
     * default. Proxy can only implement interfaces, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * Puts the view model back to a fresh state for the given tab, with no receipts and an empty
     * history page, then calls loadReceipts and polls until isLoading clears or 30 seconds pass.
     * On timeout it returns whatever list state stands, so the assertions fail instead of the test
     * hanging; the !! throws if no list state was ever posted.
     */
    private fun ReceiptsViewModel.loadTab(type: RidesHistoryTabsViewModel.TabType): ReceiptsViewModel.ListState {
        state.value = ReceiptsViewModel.State(false, type, emptyList(), RidesHistoryPage(emptyList(), 0L, 0L), 0)
        loadReceipts()
        val deadline = System.currentTimeMillis() + 30_000
        // idle() runs the work the Dispatchers.Main coroutines posted to the main looper, and the
        // 10 ms sleep lets work off the main thread progress between pumps.
        while (currentState().isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return listState.value!!
    }

    @Test
    fun rideTabListsTheEndedRideAndBusinessTabIsEmpty() = BackendTestRig().use { rig ->
        val rentalId = runBlocking {
            rig.signIn(phone = "+46700000229")
            val backend = rig.backend
            // One fix serves the reserve, start and end calls alike.
            val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
            // The booking id from reserveRental is what startRental needs; the cast fails the test
            // if the backend answered with an error instead.
            val bookingId = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value.id!!
            val started = backend.startRental("vehicle-1", bookingId, "promise-1", location, null, false, false, false, "", "app://return")
            (started as Result2.Success).value.first!!.id!!.also { backend.endRental(it, location, false, false) }
        }
        // The rider id is looked up on the server by phone, so payment data can be seeded there
        // after sign-in.
        val riderId = rig.server.riderIdOf("+46700000229")!!
        // The default card is seeded before createPayment below runs the pass purchase.
        rig.server.payments.profilesOf(riderId).first().methods += StubPayments.Method("card-1", "visa", "1111", "braintree", default = true)
        // 19900 in minor units of SEK, the same number the pass tab's last assertion reads back as
        // centsAmount.
        rig.server.payments.ridePlanPrices["one_month_pass"] = 19900 to "SEK"
        // Runs the purchase through the pending payment flow, which gives the pass tab its one
        // receipt.
        runBlocking { PendingPaymentViewModel(rig.backend).createPayment("one_month_pass", "zone-1", "purchase-1", null) }

        // Dispatchers.Main is Robolectric's main looper here, which loadTab pumps; the two unused
        // proxies make any resource or analytics call throw.
        val rides = RideReceiptsViewModel(rig.backend, unused<ResourceProvider>(), unused<EventTracker>(), Dispatchers.Main)
        assertEquals(ReceiptsViewModel.ListState.Content, rides.loadTab(RidesHistoryTabsViewModel.TabType.RIDE))
        assertEquals(listOf(rentalId), rides.currentState().receipts.map { it.id })
        // vehicleShort carries the vehicle's short code, AB12 for vehicle-1 on the rig's server.
        assertEquals("AB12", (rides.currentState().receipts.single() as Receipt.Ride).details.vehicleShort)

        val business = BusinessReceiptsViewModel(rig.backend, unused<ResourceProvider>(), unused<EventTracker>(), Dispatchers.Main)
        assertEquals(ReceiptsViewModel.ListState.Empty, business.loadTab(RidesHistoryTabsViewModel.TabType.BUSINESS))
        // The business list is read from the same rides history path as the ride list, the last
        // request the rig saw.
        assertEquals("/v1/rides/history", rig.paths().last())

        val passes = SolvaRenReceiptsViewModel(rig.backend, unused<ResourceProvider>(), unused<EventTracker>(), Dispatchers.Main)
        assertEquals(ReceiptsViewModel.ListState.Content, passes.loadTab(RidesHistoryTabsViewModel.TabType.VOI_PASS))
        // single() fails if the pass tab holds anything besides the one purchase above.
        val pass = (passes.currentState().receipts.single() as Receipt.SolvaRen).receipt
        assertEquals(HolderName.MONTH_PASS to 19900, pass.name to pass.cost.centsAmount)
    }

    /** A ride paid from the company profile a business invite added (the rider's default method) is a business receipt. */
    @Test
    fun businessTabListsTheRidePaidFromTheCompanyProfile() = BackendTestRig().use { rig ->
        val rentalId = runBlocking {
            rig.signIn(phone = "+46700001302")
            val backend = rig.backend
            // The invite is joined before the rental is reserved, so the company profile already
            // exists when the ride is taken and paid.
            backend.joinBusinessProfile(B2BPaymentRegistrationData("invite-1", "company-1", "Acme"), LoggingParams())
            val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
            val bookingId = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value.id!!
            val started = backend.startRental("vehicle-1", bookingId, "promise-1", location, null, false, false, false, "", "app://return")
            (started as Result2.Success).value.first!!.id!!.also { backend.endRental(it, location, false, false) }
        }
        val business = BusinessReceiptsViewModel(rig.backend, unused<ResourceProvider>(), unused<EventTracker>(), Dispatchers.Main)
        // Content with exactly this rental id shows that the business tab picks rentals up by the
        // profile that paid them.
        assertEquals(ReceiptsViewModel.ListState.Content, business.loadTab(RidesHistoryTabsViewModel.TabType.BUSINESS))
        assertEquals(listOf(rentalId), business.currentState().receipts.map { it.id })
    }
}
