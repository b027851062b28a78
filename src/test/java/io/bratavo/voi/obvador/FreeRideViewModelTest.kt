/*
 * Builds a FreeRideViewModel from hand-written fakes under Robolectric and checks the state and
 * events it produces. Each collaborator the test does not need is a dynamic proxy that throws on
 * any call, so touching one fails the test. The fakes it does need return fixed values: currency
 * names as whole units plus code, a payment check that fails with NotAuthorizedException, and
 * error titles built from the exception's class name. Dispatchers.Unconfined is handed to the view
 * model, and the test reads state and events straight after construction or launch.
 */
package io.bratavo.voi.obvador

import analytics.AnalyticsEvent
import analytics.BrazeUserAttributes
import analytics.EventTracker
import analytics.ReferralLinkFailedEvent
import analytics.RideEventListener
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.backend.apicall.BackendErrorResourceProvider
import app.obvador.compose.ReferralCurrencyInfo
import app.obvador.compose.ReferralInfoProvider
import app.payment3.PaymentManager
import app.resources.CurrencyAmount
import app.resources.ResourceProvider
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.obvador.FreeRideViewModel.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import payment.PaymentMethodDetails
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The free-rides screen words the referral offer in the city's currency and shows a failed payment check as an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FreeRideViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every interface method of T throws with the method's name; used as a delegate below, only
     * the members an object overrides answer, and any other call fails the test instead of
     * returning a default.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    private val resources = object : ResourceProvider by unused<ResourceProvider>() {
        override fun getString(resId: Int) = app.getString(resId)
        override fun getFormattedString(resId: Int, vararg formatArgs: Any) = app.getString(resId, *formatArgs)
        // Whole units by integer division of cents: 2000 SEK cents gives "20 SEK" and 3000 gives
        // "30 SEK", the strings the expected texts below are built from; any remainder under 100
        // is dropped.
        override fun getCurrencyName(currencyAmount: CurrencyAmount) = "${currencyAmount.centsAmount / 100} ${currencyAmount.currencyCode}"
    }
    private val payments = object : PaymentManager by unused<PaymentManager>() {
        override fun getPaymentMethodsLiveData() = MutableLiveData<Boolean>()
        override fun getPaymentMethodsStateFlow() = MediatorLiveData<PaymentMethodDetails>()
        // The payment check fails every time, which is what produces the error dialog asserted at
        // the end.
        override suspend fun fetchHasPaymentMethod(): Result2<Boolean> = Result2.failure(NotAuthorizedException)
    }
    private val errors = object : BackendErrorResourceProvider by unused<BackendErrorResourceProvider>() {
        // The title carries the exception's simple class name, so the assertion can tell which
        // exception reached the dialog: NotAuthorizedException gives
        // "title:NotAuthorizedException".
        override fun getTitle(exception: BackendException, operation: BackendErrorResourceProvider.BackendOperation?) = "title:${exception.javaClass.simpleName}"
        override fun getMessage(exception: BackendException, operation: BackendErrorResourceProvider.BackendOperation?) = "message"
    }
    /**
     * Every event the view model tracks is appended here in order, for the check that no
     * referral-link failure was tracked.
     */
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val tracker = object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent } }

    /**
     * info is what the referral provider returns; null stands for a city with no referral offer
     * and leads to the no-info rules text.
     */
    private fun viewModel(info: ReferralCurrencyInfo?) = FreeRideViewModel(
        unused<BackendApi>(), payments, resources, errors, tracker, unused<BrazeUserAttributes>(), unused<RideEventListener>(),
        object : ReferralInfoProvider { override suspend fun tryGetReferralCurrencyInfo() = info },
        Dispatchers.Unconfined,
    )

    @Test
    fun offerIsWordedInCurrencyAndFailedPaymentCheckShowsAnError() {
        // State is read with value!! right after construction, so the test needs the referral info
        // already applied and loading already over by then.
        val offer = viewModel(ReferralCurrencyInfo(CurrencyAmount(2000, "SEK"), CurrencyAmount(3000, "SEK"))).state.value!!
        assertEquals(false, offer.isLoading)
        // The description names only the second amount, 3000 cents, as "30 SEK".
        assertEquals(app.getString(io.bratavo.voi.R.string.referrals_main_screen_description, "30 SEK"), offer.referralDescriptionText)
        // The referee's amount comes first in the rules.
        assertEquals(app.getString(io.bratavo.voi.R.string.referrals_rules_description, "20 SEK", "30 SEK"), offer.referralsRulesText)

        val noOffer = viewModel(null)
        assertEquals(app.getString(io.bratavo.voi.R.string.referrals_rules_no_info), noOffer.state.value!!.referralsRulesText)

        val events = mutableListOf<Event>()
        noOffer.events.observeForever { events += it }
        // The check's result is expected to have arrived by the next line, with no looper idling
        // in between.
        noOffer.launch { noOffer.checkPaymentMethod() }
        // Exactly one event: the failed check is reported once, with the fake's title and message.
        assertEquals(listOf<Event>(Event.ShowErrorDialog("title:NotAuthorizedException", "message")), events)
        assertEquals(false, noOffer.state.value!!.isLoading)
        // Only a failed referral link is tracked.
        assertTrue(tracked.none { it is ReferralLinkFailedEvent })
    }
}
