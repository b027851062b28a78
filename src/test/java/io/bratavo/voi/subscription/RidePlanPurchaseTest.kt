package io.bratavo.voi.subscription

import android.app.Application
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.pendingPayments.PendingPaymentViewModel
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import io.bratavo.voi.stubserver.StubPayments
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pendingpayments.AnalyticsFlow

/**
 * J37: buying a ride plan charges the rider's default method; a Braintree card that asks for
 * 3-D Secure hands the pass purchase back for the rider to confirm, and an unknown plan is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RidePlanPurchaseTest {
    private val rig = BackendTestRig()

    @After
    fun close() = rig.close()

    @Test
    fun ridePlanPurchaseIsChargedToTheDefaultMethod() = runBlocking {
        rig.signIn("+46700000037")
        val riderId = rig.server.riderIdOf("+46700000037")!!
        rig.server.payments.profilesOf(riderId).first().methods +=
            StubPayments.Method("card-1", "visa", "1111", "braintree", default = true)
        rig.server.payments.ridePlanPrices["month-pass"] = 19900 to "SEK"
        val dataSource: PendingPaymentsDataSource = PendingPaymentViewModel(rig.backend)

        // Paid at once: nothing is left for the rider to confirm.
        assertEquals(Result2.success(PendingPayment.NoPayment), dataSource.createPayment("month-pass", "zone-1", "purchase-1", null))

        rig.server.payments.requireAuthentication = true
        val pending = (dataSource.createPayment("month-pass", "zone-1", "purchase-2", null) as Result2.Success).value
            as PendingPayment.Braintree3dsPayment
        assertEquals("199.00", pending.amount)
        assertEquals(AnalyticsFlow.VOI_PASS_PURCHASE, pending.paymentUseCase)
        assertEquals(pending, dataSource.paymentState.value)
        assertTrue(!rig.server.payments.charge(pending.chargeId)!!.paid)

        val unknown = dataSource.createPayment("year-pass", "zone-1", "purchase-3", null)
        assertTrue((unknown as Result2.Failure).error is BackendException)
    }
}
