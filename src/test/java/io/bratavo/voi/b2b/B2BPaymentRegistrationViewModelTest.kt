/*
 * Builds the view model with an in-memory RegistrationStore, whose two MutableLiveData stand for
 * stored invite data, and with a PaymentManager whose two registration calls record their
 * argument. Rider registration succeeds, and adding a company payment fails. Every other
 * PaymentManager method falls through to a proxy that throws, so an unexpected call fails the
 * test. Data stored before the view model exists is consumed when it is built, and data stored
 * later is picked up from the LiveData. Each one is sent once, cleared from the store, and
 * reported as a RegistrationState event.
 */
package io.bratavo.voi.b2b

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import app.callbacks6.RegistrationStore
import app.payment3.PaymentManager
import app.result.Result2
import io.bratavo.voi.b2b.B2BPaymentRegistrationViewModel.RegistrationState
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Invite data kept from a business deep link registers the rider once, and a refused company payment is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class B2BPaymentRegistrationViewModelTest {
    /**
     * The LiveData are public fields so the test can check that the view model cleared them.
     */
    private val store = object : RegistrationStore {
        val rider = MutableLiveData<BusinessRiderRegistrationData?>()
        val payment = MutableLiveData<B2BPaymentRegistrationData?>()
        override fun setBusinessRiderData(data: BusinessRiderRegistrationData) { rider.value = data }
        override fun clearBusinessRiderData() { rider.value = null }
        override fun setB2BPaymentData(data: B2BPaymentRegistrationData) { payment.value = data }
        override fun clearB2BPaymentData() { payment.value = null }
        override fun getB2BPaymentDataLiveData() = payment
        override fun getBusinessRiderDataLiveData() = rider
    }
    private val calls = mutableListOf<Any>()
    /**
     * The proxy throws with the method's name, so any PaymentManager call the test does not expect
     * fails at once.
     */
    private val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentManager::class.java)) { _, m, _ ->
        error("unused: ${m.name}")
    } as PaymentManager
    /**
     * Only the two registration calls are overridden, and every other method is delegated to the
     * throwing proxy.
     */
    private val payments = object : PaymentManager by unused {
        override suspend fun completeBusinessRiderRegistration(registration: BusinessRiderRegistrationData, ridePlanId: String): Result2<*> {
            calls += registration
            return Result2.success(Unit)
        }
        override suspend fun addB2BPayment(registration: B2BPaymentRegistrationData, ridePlanId: String): Result2<*> {
            calls += registration
            return Result2.failure(IllegalStateException("company refused"))
        }
    }

    @Test
    fun storedInviteRegistersOnceAndRefusedPaymentIsReported() {
        val rider = BusinessRiderRegistrationData("intent-1", "invite-1")
        store.setBusinessRiderData(rider)
        // Dispatchers.Unconfined starts the view model's coroutines in the calling thread, so the
        // stub calls finish while the test waits on the looper.
        val viewModel = B2BPaymentRegistrationViewModel(Dispatchers.Unconfined, store, payments)
        val riderEvents = mutableListOf<RegistrationState>()
        val paymentEvents = mutableListOf<RegistrationState>()
        viewModel.riderEvents.observeForever { riderEvents += it }
        viewModel.keeperEvents.observeForever { paymentEvents += it }
        // Running the main looper delivers the work started by the constructor and by the
        // observers.
        shadowOf(Looper.getMainLooper()).idle()

        // The invite stored before construction is sent exactly once.
        assertEquals(listOf<Any>(rider), calls)
        // After a successful registration, the stored rider data is cleared.
        assertNull(store.rider.value)
        assertEquals(listOf(RegistrationState.Success), riderEvents)

        val payment = B2BPaymentRegistrationData("invite-2", "company-1", "Acme")
        // This data is stored after construction, so it reaches the view model only through the
        // payment LiveData.
        store.setB2BPaymentData(payment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(rider, payment), calls)
        assertNull(store.payment.value)
        // The refused payment still clears the store, and it emits one Failure event.
        assertEquals(listOf(RegistrationState.Failure), paymentEvents)
    }
}
