/*
 * Drives the debt flow below the UI. PendingPaymentViewModel, used through
 * PendingPaymentsDataSource, loads a debt from the stub server behind BackendTestRig and starts
 * paying it. PaymentManagerImpl then confirms the authenticated Stripe payment with the intent's
 * client secret and id. The rig's signIn runs first, and the stub's payment profiles and charges
 * are seeded before anything is loaded. Collaborators the flow should not touch are proxies that
 * throw on any call, so an unexpected call fails the test.
 */
package io.bratavo.voi.pendingPayments

import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.DefaultApiEventFactory
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.payment3.PaymentManagerImpl
import app.result.Result2
import app.user.UserSettings
import debt.DebtState
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubPayments
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pendingpayments.AnalyticsFlow

/**
 * A rider who must pay a debt pays it with the default card; the card asks for 3-D Secure,
 * and the debt is settled only once the authenticated payment is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebtPaymentTest {
    private val rig = BackendTestRig()

    /**
     * Builds a JDK dynamic proxy for T whose every method throws IllegalStateException naming the
     * method; Proxy accepts only interfaces, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * Only hasDefaultPaymentMethod is answered (true); every other UserSettings call reaches the
     * throwing proxy.
     */
    private val settings = object : UserSettings by unused<UserSettings>() {
        override fun hasDefaultPaymentMethod() = true
    }
    private val geo = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        // A fresh empty LiveData on each call, so no zone value is ever present.
        override fun getState() = MutableLiveData<ZoneInfo>()
    }

    /**
     * JUnit makes a new instance, and with it a new rig, for each test; closing it here ends that
     * test's rig.
     */
    @After
    fun close() = rig.close()

    @Test
    fun debtIsPaidAfterThreeDSecure() = runBlocking {
        rig.signIn("+46700000035")
        val riderId = rig.server.riderIdOf("+46700000035")!!
        rig.server.payments.profilesOf(riderId).first().methods +=
            StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        rig.server.payments.addCharge(
            StubPayments.Charge("charge-1", riderId, "DEBT", 1250, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = true)
        )
        val dataSource: PendingPaymentsDataSource = PendingPaymentViewModel(rig.backend)
        val payments = PaymentManagerImpl(
            settings, rig.backend, DefaultApiEventFactory(), unused<EventTracker>(), geo, unused<FeatureRegistry>(),
            CoroutineScope(SupervisorJob() + Dispatchers.Main),
        )

        // The debt must be paid before riding.
        assertTrue(dataSource.loadPaymentMethod(null))
        val debt = dataSource.loadingState.value as DebtState.PendingDebt
        assertEquals(1250, debt.totalAmount)
        // The charge's time string as epoch milliseconds: 20788 days since 1970 times 86400 s,
        // plus 10 hours, gives 1796119200 s.
        assertEquals(listOf(1796119200000L), debt.payments.map { it.dateTime })

        // Paying it gives the Stripe payment the rider has to authenticate; nothing is paid yet.
        val payment = (dataSource.payDebt("request-1", null) as Result2.Success).value as PendingPayment.Stripe3dsPayment
        assertEquals(payment, dataSource.pendingState.value)
        assertEquals(AnalyticsFlow.DEBT, payment.paymentUseCase)
        // The charge is flagged needsAuthentication, and starting the payment has left it unpaid.
        assertFalse(rig.server.payments.charge("charge-1")!!.paid)

        // Once Stripe has authenticated it, the payment is confirmed and the debt is gone.
        val confirmed = payments.payDebt(payment.clientSecret, payment.paymentIntentId, "request-1", null)
        assertTrue(confirmed is Result2.Success)
        assertTrue(rig.server.payments.charge("charge-1")!!.paid)
        // Reporting success for the same request id clears the pending payment.
        dataSource.updateDebtStatus("request-1", true, AnalyticsFlow.DEBT)
        assertEquals(PendingPayment.NoPayment, dataSource.pendingState.value)
        // With the debt settled, the refresh returns false, the opposite of the true from the load
        // above.
        assertFalse(dataSource.refreshPayments(null))
        assertEquals(DebtState.NoPendingDebt, dataSource.loadingState.value)
    }

    @Test
    fun chargeNeedingAuthenticationIsNotConfirmedWithoutIt() = runBlocking {
        rig.signIn("+46700000036")
        val riderId = rig.server.riderIdOf("+46700000036")!!
        // No payment method is added for this rider, unlike the first test.
        rig.server.payments.addCharge(
            StubPayments.Charge("charge-2", riderId, "DEBT", 500, "SEK", "2026-12-02T10:00:00Z", needsAuthentication = true)
        )
        // No default payment method: the debt cannot be paid.
        val dataSource: PendingPaymentsDataSource = PendingPaymentViewModel(rig.backend)
        val refused = dataSource.payDebt("request-2", null)
        // The refusal comes back as a Result2.Failure carrying a BackendException, not as a thrown
        // exception.
        assertTrue((refused as Result2.Failure).error is BackendException)
        assertEquals(PendingPayment.NoPayment, dataSource.pendingState.value)

        // A confirmation that carries no authentication leaves the charge unpaid.
        val unconfirmed = rig.backend.registerAccount("charge-2", null, null, "request-2", null, null)
        // registerAccount is called with the charge id, the request id and nulls for every other
        // argument; the stub answers with a Failure.
        assertTrue(unconfirmed is Result2.Failure)
        assertFalse(rig.server.payments.charge("charge-2")!!.paid)
    }
}
