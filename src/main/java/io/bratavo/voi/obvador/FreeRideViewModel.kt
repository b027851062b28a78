/*
 * Backs the referral screen. On creation it loads referral currency info and builds the
 * description and rules texts into a State held in a MediatorLiveData, while the payment manager's
 * payment-method data fills the hasPaymentMethod flag. One-shot requests for the UI go out as
 * Event values on a single-event LiveData. checkPaymentMethod answers from the cached flag or
 * fetches it, wrapping a failure as a ReferralException. handleError turns each ReferralException
 * into an error dialog event and clears the loading flag.
 */
package io.bratavo.voi.obvador

import analytics.BrazeUserAttributes
import analytics.EventTracker
import analytics.ReferralLinkFailedEvent
import analytics.RideEventListener
import androidx.lifecycle.MediatorLiveData
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.ui.text.SingleEventLiveData
import app.payment3.PaymentManager
import app.obvador.compose.ReferralCurrencyInfo
import app.obvador.compose.ReferralInfoProvider
import app.resources.ResourceProvider
import app.result.Result2
import app.dispatch5.updateIfChanged as updateChecked
import app.scope.ScopedViewModel

/**
 * uiCoroutineContext is handed to ScopedViewModel, and the unqualified launch calls below run in
 * the scope it provides.
 */
class FreeRideViewModel @Inject constructor(
    internal val backend: BackendApi,
    private val paymentManager: PaymentManager,
    private val resourceProvider: ResourceProvider,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    internal val analyticsEventDispatcher: EventTracker,
    internal val braze: BrazeUserAttributes,
    internal val adjust: RideEventListener,
    private val referralInfoProvider: ReferralInfoProvider,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Of these events, this class itself sends only Dismiss and ShowErrorDialog.
     */
    sealed class Event {

        object Retry : Event()
        object Dismiss : Event()
        object Close : Event()
        object OpenPaymentMethods : Event()
        data class ShowErrorDialog(val title: String, val message: String) : Event()
        data class ShareLink(val link: String) : Event()
    }

    /**
     * A null field means not known yet. A null hasPaymentMethod makes checkPaymentMethod fetch,
     * and the two texts stay null until the init load finishes.
     */
    data class State(
        val isLoading: Boolean = false,
        val referralCurrencyInfo: ReferralCurrencyInfo? = null,
        val hasPaymentMethod: Boolean? = null,
        val referralDescriptionText: String? = null,
        val referralsRulesText: String? = null
    )

    /**
     * Each subtype keeps the BackendException behind the failure in source, so handleError can
     * build the dialog's title and message from it. The subtype decides whether an analytics event
     * is also tracked.
     */
    sealed class ReferralException : Exception() {

        /**
         * Failed fetching the referral link.
         */
        data class GetReferralLinkException(val source: BackendException) : ReferralException()

        /**
         * Failed fetching information about payment methods.
         */
        data class PaymentMethodException(val source: BackendException) : ReferralException()
    }

    /**
     * Starting from State() keeps value non-null, so the copy calls in both sources and in
     * checkPaymentMethod have a state to work on.
     */
    private val stateLiveData = MediatorLiveData<State>().apply {
        // initialize the state
        value = State()

        // MediatorLiveData forwards this source only while state has an active observer. Until
        // then hasPaymentMethod stays null. A null value maps to false.
        addSource(paymentManager.getPaymentMethodsLiveData()) { hasPaymentMethods ->
            value = value?.copy(hasPaymentMethod = hasPaymentMethods == true)
        }
        // The manager refreshes the default payment method from the backend on each zone change
        // while that method is observed (which fills the flag above); nothing else on this route
        // observes it.
        addSource(paymentManager.getPaymentMethodsStateFlow()) { }
    }
    val state: MediatorLiveData<State> = stateLiveData

    internal val eventChannel = SingleEventLiveData<Event>(null)
    val events: SingleEventLiveData<Event> = eventChannel

    init {
        launch {
            // isLoading is set before the suspending fetch and stays true until the single update
            // at the end of this block.
            stateLiveData.updateChecked { copy(isLoading = true) }

            val referralCurrencyInfo = referralInfoProvider.tryGetReferralCurrencyInfo()

            // With currency info present and a name found for the referredBy amount, that name is
            // put into the formatted description. If either the info or the name is missing, the
            // full description string is used instead.
            val description = if (referralCurrencyInfo != null) {
                val name = resourceProvider.getCurrencyName(referralCurrencyInfo.referredByCurrencyAmount)
                if (name != null) {
                    resourceProvider.getFormattedString(R.string.referrals_main_screen_description, name)
                } else {
                    resourceProvider.getString(R.string.referrals_main_screen_full_description)
                }
            } else {
                resourceProvider.getString(R.string.referrals_main_screen_full_description)
            }

            // The formatted rules take the referee amount's name first and the referredBy amount's
            // name second. Only the info's presence is checked here, so either name may still be
            // null.
            val rulesText = if (referralCurrencyInfo != null) {
                val first = resourceProvider.getCurrencyName(referralCurrencyInfo.refereeCurrencyAmount)
                val second = resourceProvider.getCurrencyName(referralCurrencyInfo.referredByCurrencyAmount)
                resourceProvider.getFormattedString(R.string.referrals_rules_description, first, second)
            } else {
                resourceProvider.getString(R.string.referrals_rules_no_info)
            }

            // Loading ends in the same update that stores the info and both texts, so the screen
            // never shows loading finished with the texts still unset.
            stateLiveData.updateChecked {
                copy(
                    isLoading = false,
                    referralCurrencyInfo = referralCurrencyInfo,
                    referralDescriptionText = description,
                    referralsRulesText = rulesText
                )
            }
        }
    }

    /**
     * This and dismissMessage send the same Dismiss event.
     */
    fun dismissError() {
        eventChannel.value = Event.Dismiss
    }

    /** The invite button: shares the rider's referral link (OnSendCodeClickedCoroutine). */
    fun onRedeem() {
        launch { OnSendCodeClickedCoroutine(this@FreeRideViewModel) }
    }

    /** A message dialog was closed. */
    fun dismissMessage() {
        eventChannel.value = Event.Dismiss
    }

    /**
     * Returns the cached payment method status, or fetches it from the payment manager when it is
     * not known yet. A failed fetch is thrown as [ReferralException.PaymentMethodException].
     */
    suspend fun checkPaymentMethod(): Boolean {
        // The state is set to State() on creation, so this throw only fires if the value was
        // cleared later.
        val currentState = stateLiveData.value ?: throw IllegalStateException("State cannot be null")
        // A known flag is returned as is, whether true or false. A cached false never triggers a
        // new fetch.
        currentState.hasPaymentMethod?.let { return it }

        val fetched = paymentManager.fetchHasPaymentMethod()
        // The failure's error is cast to BackendException and wrapped. The catch passes a
        // PaymentMethodException on as a failure and rethrows any other throwable.
        val result = try {
            when (fetched) {
                is Result2.Success -> Result2.Success(fetched.value)
                is Result2.Failure -> Result2.failure(
                    ReferralException.PaymentMethodException(fetched.error as BackendException)
                )
            }
        } catch (error: Throwable) {
            if (error !is ReferralException.PaymentMethodException) throw error
            Result2.failure(error)
        }
        // A success yields the fetched boolean, and a failure throws the PaymentMethodException to
        // the caller. The fetched value is not written back to state, so a later call fetches
        // again while the flag is still null.
        return result.getOrThrow()
    }

    override fun handleError(throwable: Throwable): Boolean {
        when (throwable) {
            is ReferralException -> {
                when (throwable) {
                    is ReferralException.GetReferralLinkException -> {
                        // Only referral link failures are tracked in analytics. Apart from that,
                        // both branches build the same dialog from the backend error, passing null
                        // as the second argument.
                        analyticsEventDispatcher.track(ReferralLinkFailedEvent())
                        val title = backendErrorResourceProvider.getTitle(throwable.source, null)
                        val message = backendErrorResourceProvider.getMessage(throwable.source, null)
                        eventChannel.value = Event.ShowErrorDialog(title, message)
                    }

                    is ReferralException.PaymentMethodException -> {
                        val title = backendErrorResourceProvider.getTitle(throwable.source, null)
                        val message = backendErrorResourceProvider.getMessage(throwable.source, null)
                        eventChannel.value = Event.ShowErrorDialog(title, message)
                    }
                }

                // Loading is cleared after either exception, so the screen does not stay in the
                // loading state after an error.
                stateLiveData.updateChecked { copy(isLoading = false) }

                // Returning true reports the throwable as handled. Any throwable that is not a
                // ReferralException returns false and is left unhandled here.
                return true
            }

            else -> return false
        }
    }
}
