/*
 * Drives a pass detail screen: it loads a product's detail layout, either directly or through a
 * debt transaction, then runs the purchase flow through pending payments and reports results as
 * state plus one-shot navigation events. All screen data lives in one MutableStateFlow of
 * SolvaRenDetailLayoutState, which every method changes with copy-based updates. The public
 * stateFlow mirrors it and turns a Completed purchase back into idle. A purchase moves from
 * PurchaseIdle to Purchasing, then either to PendingVerification while another screen verifies the
 * payment, or back to PurchaseIdle with an error dialog. Navigation is never held in state; it is
 * emitted on a shared flow that only current collectors receive.
 */
package app.subscription.detail

import analytics.EditPaymentMethodsRequest
import analytics.EventTracker
import analytics.ProductListSource
import analytics.SourceRequest
import analytics.StringValueEvent
import analytics.VehicleSearchCancelled
import androidx.lifecycle.asFlow
import app.backend.apicall.errorCode
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProvider
import app.layout.DialogLayoutModel
import app.payment.AvailablePaymentMethodContext
import app.payment3.DeviceDataTokenKeeper
import app.payment3.PaymentManager
import app.result.Result2
import app.scope.ScopedViewModel
import app.state2.StateHolder
import app.subscription.EntryPoint
import app.subscription.PassKeeper
import app.solvaren.model.SolvaRenDetailLayoutModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.bratavo.common.data.backend.BackendException
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PaymentMethodDetails
import payment.PaymentVerification
import java.util.UUID

/**
 * The four assisted values come from the Factory below and the rest are injected. productId and
 * zoneId may be empty and transactionId may be null; loadProduct picks its data source from which
 * of them are present.
 */
internal class SolvaRenDetailLayoutViewModel @AssistedInject constructor(
    @Assisted internal val productId: String,
    @Assisted internal val zoneId: String,
    @Assisted internal val transactionId: String?,
    @Assisted internal var launchArgs: EntryPoint?,
    internal val backend: BackendApi,
    internal val paymentManager: PaymentManager,
    internal val pendingPaymentsKeeper: PendingPaymentsDataSource,
    private val paymentDeviceDataTokenKeeper: DeviceDataTokenKeeper,
    private val pelsanixPaymentManager: StateHolder,
    internal val solvaRenKeeper: PassKeeper,
    uiCoroutineContext: CoroutineContext,
    private val eventTracker: EventTracker,
    internal val geoData: AreaStatusProvider,
    internal val featuresRegistry: FeatureRegistry
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * One-shot destinations emitted on navigationEvents. The transaction ids carried by
     * NavigateToDebtPayment and NavigateTo3DS are the same ids stored in debtState or
     * purchaseState, so a returning result can be matched to the attempt.
     */
    sealed class NavigationEvent {
        data object NavigateBack : NavigationEvent()
        data object NavigateToAvailableProducts : NavigationEvent()
        data object NavigateToEditPaymentMethods : NavigationEvent()
        data object NavigateToPelsanixVerification : NavigationEvent()
        data object NavigateToPurchaseSuccess : NavigationEvent()
        data class NavigateToDebtPayment(val transactionId: String) : NavigationEvent()
        /**
         * subscription is taken from the loaded layout's recurring flag, or from the state's
         * recurring field (false by default) when no layout is loaded.
         */
        data class NavigateTo3DS(val transactionId: String, val subscription: Boolean) :
            NavigationEvent()

        data class NavigateToPaymentSelection(val context: AvailablePaymentMethodContext?) :
            NavigationEvent()
    }

    /**
     * Starts with loading true and nothing loaded, so the screen shows progress until a fetch
     * fills layout or sets error.
     */
    data class SolvaRenDetailLayoutState(
        val loading: Boolean = true,
        val productId: String? = null,
        val zoneId: String? = null,
        val layout: SolvaRenDetailLayoutModel? = null,
        val paymentMethod: PaymentMethodDetails? = null,
        val debtState: DebtState = DebtState.DebtIdle,
        val purchaseState: PurchaseState = PurchaseState.PurchaseIdle,
        val error: BackendException? = null,
        val dialog: DialogState = DialogState.DialogIdle,
        val oysterDoc: ThemedColorHolder? = null,
        val recurring: Boolean = false
    )

    sealed class DebtState {
        data object FetchingDebt : DebtState()

        data object DebtIdle : DebtState() {
            override fun toString() = "Idle"
        }

        data class PendingDebtPayment(val transactionIdentifier: String) : DebtState()
    }

    /**
     * Only PurchaseIdle lets startPassPurchase begin; Completed is consumed by the stateFlow side
     * effect, which resets it to PurchaseIdle.
     */
    sealed class PurchaseState {
        data object PurchaseIdle : PurchaseState() {
            override fun toString() = "Idle"
        }

        data object Purchasing : PurchaseState()
        data class PendingVerification(val transactionIdentifier: String) : PurchaseState()
        data class Completed(val successfully: Boolean) : PurchaseState()
    }

    /**
     * State holds a single DialogState, so at most one dialog is shown at a time; failed purchases
     * pick one from the backend error code.
     */
    sealed class DialogState {
        data object DialogIdle : DialogState() {
            override fun toString() = "Idle"
        }

        data object NoPaymentMethodNotice : DialogState()
        data class ConfirmPassPurchase(val data: DialogLayoutModel) : DialogState()
        data class ConfirmPassPurchaseWithGooglePay(val data: DialogLayoutModel) :
            DialogState()

        data class GenericConfirmPassPurchase(val name: String) : DialogState()
        data class GenericConfirmPassPurchaseWithGooglePay(val name: String) : DialogState()
        data object BusinessPaymentMethodNotice : DialogState()
        data object ShowPaymentMethodNotAvailableForSubscriptionError : DialogState()
        data object ShowPaymentUnsupportedError : DialogState()
        data object ShowPaymentAmountTooLargeError : DialogState()
        data object ShowPaymentBarredError : DialogState()
        data object ShowBlockedError : DialogState()
        data object ShowPaymentError : DialogState()
        data object ShowInsufficientFundsError : DialogState()
        data class ShowPaymentGenericError(val reason: BackendException) : DialogState()

        data class ShowPaymentMethodIsNotEligibleInZoneError(val reason: BackendException) :
            DialogState()
    }

    /**
     * Every change goes through update with copy, which applies atomically, so coroutines changing
     * different fields do not overwrite each other.
     */
    internal val state = MutableStateFlow(SolvaRenDetailLayoutState())

    /**
     * The onEach side effect runs only while stateFlow has a subscriber, kept for 5 seconds after
     * the last one leaves, so a Completed state is acted on only while the screen collects.
     * finishPurchase resets it to idle, so the next emission no longer matches.
     */
    val stateFlow = state.onEach {
        when (val purchaseState = it.purchaseState) {
            is PurchaseState.Completed -> finishPurchase(purchaseState.successfully)
            else -> {
            }
        }
    }.stateIn(this, SharingStarted.WhileSubscribed(5_000), SolvaRenDetailLayoutState())

    /**
     * With no replay or buffer, emit suspends until every current collector has the event, and
     * events emitted while nobody collects are dropped.
     */
    internal val navigationEvents = MutableSharedFlow<NavigationEvent>()
    val events = navigationEvents.asSharedFlow()

    init {
        // With the money2563Feature flag on, loadOysterDoc runs and loadProduct is not started
        // from init.
        if (featuresRegistry.money2563Feature.providerAsBoolean()) {
            launch { loadOysterDoc() }
        } else {
            loadProduct()
        }

        // Both observers run for the lifetime of the view model's scope, in parallel with the
        // load.
        launch { observePaymentMethods() }
        launch { observePaymentAttempts() }
    }

    /**
     * Resets to PurchaseIdle first so the guard in startPassPurchase admits a new purchase. On
     * success it also tracks an event and launches completePurchase; on failure it only resets. It
     * is reached from the stateFlow side effect and directly when no payment is needed.
     */
    private fun finishPurchase(success: Boolean) {
        state.update {
            it.copy(purchaseState = PurchaseState.PurchaseIdle)
        }
        if (success) {
            eventTracker.track(VehicleSearchCancelled)
            launch { completePurchase() }
        }
    }

    private suspend fun fetchDebt(
        debtTransactionId: String,
    ) {
        // Suspends until the area provider reports a non-null area and uses only that first value,
        // so later area changes do not refetch.
        val geoArea = geoData.getState().asFlow().filterNotNull().first()

        // On success the page's own id becomes productId, which startPassPurchase needs, and the
        // zone comes from the current area rather than from the constructor.
        when (val result = backend.fetchPassDetailPageByName(debtTransactionId, geoArea.zoneId)) {
            is Result2.Success -> {
                state.update {
                    it.copy(
                        loading = false,
                        productId = result.value.id,
                        zoneId = geoArea.zoneId,
                        layout = result.value,
                        error = null
                    )
                }
            }

            is Result2.Failure -> {
                // A failed lookup leaves the state as loading and sends the user to the product
                // list instead.
                navigationEvents.emit(NavigationEvent.NavigateToAvailableProducts)
            }
        }
    }

    /**
     * Example: a successful fetchPassDetailPage("p1", "z1") stores both ids so a purchase can
     * start; a failure leaves the stored ids unchanged.
     */
    private suspend fun fetchProductDetails(productId: String, zoneId: String) {
        when (val result = backend.fetchPassDetailPage(productId, zoneId)) {
            is Result2.Success -> {
                state.update {
                    it.copy(
                        loading = false,
                        productId = productId,
                        zoneId = zoneId,
                        layout = result.value,
                        error = null
                    )
                }
            }

            is Result2.Failure -> state.update {
                // Non-backend failures are wrapped in BackendOtherException so error always holds
                // a BackendException the screen can show.
                it.copy(
                    loading = false,
                    layout = null,
                    error = result.error as? BackendException ?: io.bratavo.common.data.backend.BackendOtherException(result.error)
                )
            }
        }
    }

    /**
     * A fresh UUID is stored in debtState before navigating so the debt payment result can be tied
     * to this attempt.
     */
    internal suspend fun startDebtPayment() {
        val transactionId = UUID.randomUUID().toString()
        state.update {
            it.copy(debtState = DebtState.PendingDebtPayment(transactionId))
        }
        eventTracker.track(SourceRequest(ProductListSource.VOI_PASS))
        navigationEvents.emit(NavigationEvent.NavigateToDebtPayment(transactionId))
    }

    /**
     * Clears layout and error and sets loading first, so a retry shows progress instead of an old
     * error; productId and zoneId in state are kept.
     */
    fun loadProduct() {
        state.update {
            it.copy(
                loading = true,
                layout = null,
                error = null
            )
        }

        launch {
            // Product plus zone wins, then the transaction id, otherwise a redirect. Example:
            // productId "" with transactionId "t1" leads to fetchDebt("t1").
            if (productId.isNotEmpty() && zoneId.isNotEmpty()) {
                fetchProductDetails(productId, zoneId)
            } else if (!transactionId.isNullOrEmpty()) {
                fetchDebt(transactionId)
            } else {
                navigationEvents.emit(NavigationEvent.NavigateToAvailableProducts)
            }
        }
    }

    fun navigateToEditPaymentMethods() {
        // Tracking runs at once; the emission is launched because emit suspends until collectors
        // receive it.
        eventTracker.track(EditPaymentMethodsRequest(ProductListSource.VOI_PASS))
        launch {
            navigationEvents.emit(NavigationEvent.NavigateToEditPaymentMethods)
        }
    }

    fun startPassPurchase() {
        // Read before the guards; it is used later only for the recurring flag of the 3DS
        // navigation.
        val layout = state.value.layout

        // Any non-idle purchase, or a missing product or zone because nothing is loaded yet, makes
        // this call a no-op.
        if (state.value.purchaseState != PurchaseState.PurchaseIdle) return
        val productId = state.value.productId ?: return
        val zoneId = state.value.zoneId ?: return
        launch {
            state.update {
                it.copy(purchaseState = PurchaseState.Purchasing)
            }

            // A new UUID per attempt is sent to createPayment and reused as the verification id,
            // so the follow-up screens refer to the same payment.
            val transactionId = UUID.randomUUID().toString()
            // deviceData is null when no token is kept.
            val deviceDataToken = paymentDeviceDataTokenKeeper.getToken()?.token

            when (
                val paymentResult = pendingPaymentsKeeper.createPayment(
                    productId = productId,
                    zoneId = zoneId,
                    transactionId = transactionId,
                    deviceData = deviceDataToken
                )
            ) {
                is Result2.Success -> when (paymentResult.value) {
                    // NoPayment needs no verification, so the purchase completes directly as a
                    // success.
                    PendingPayment.NoPayment -> finishPurchase(true)
                    is PendingPayment.AdyenPayment,
                    is PendingPayment.Braintree3dsPayment,
                    is PendingPayment.Stripe3dsPayment,
                        -> {
                        // The transaction id stays in state while the 3DS screen runs.
                        state.update {
                            it.copy(purchaseState = PurchaseState.PendingVerification(transactionId))
                        }
                        navigationEvents.emit(
                            NavigationEvent.NavigateTo3DS(
                                transactionId,
                                layout?.recurring ?: state.value.recurring
                            )
                        )
                    }

                    is PendingPayment.PelsanixPayment -> {
                        state.update {
                            it.copy(purchaseState = PurchaseState.PendingVerification(transactionId))
                        }

                        // Amount, chargeId and paymentType are copied from the pending payment so
                        // the verification screen can work from this object alone.
                        val paymentVerification = PaymentVerification.SolvaRenPurchaseVerification(
                            purchaseId = transactionId,
                            amount = paymentResult.value.amount,
                            chargeId = paymentResult.value.chargeId,
                            paymentType = paymentResult.value.paymentType
                        )
                        // The verification data is stored before navigating, so the Pelsanix screen
                        // can read it as soon as it opens.
                        pelsanixPaymentManager.setState(paymentVerification)
                        navigationEvents.emit(NavigationEvent.NavigateToPelsanixVerification)
                    }
                }

                is Result2.Failure -> {
                    // Same wrapping as in fetchProductDetails; the error code is tracked before
                    // the dialog is chosen.
                    val error = paymentResult.error as? BackendException ?: io.bratavo.common.data.backend.BackendOtherException(paymentResult.error)
                    eventTracker.track(StringValueEvent(error.errorCode.toString()))
                    // Returns to idle so the user can retry, and picks the dialog from the error
                    // code. Example: "ErrInsufficientFunds" shows ShowInsufficientFundsError, both
                    // "ErrUnsupportedPaymentMethod" and "ErrTransactionLimitExceeded" show
                    // ShowPaymentUnsupportedError, and any other code shows the generic error
                    // carrying the exception.
                    state.update {
                        it.copy(
                            purchaseState = PurchaseState.PurchaseIdle,
                            dialog = when (error.errorCode) {
                                "ErrPaymentMethodNotEligibleInTerritory" -> DialogState.ShowPaymentMethodIsNotEligibleInZoneError(
                                    error
                                )

                                "ErrPaymentMethodUnsupportedForSubscription" -> DialogState.ShowPaymentMethodNotAvailableForSubscriptionError
                                "ErrPaymentMethodBarred" -> DialogState.ShowPaymentBarredError
                                "ErrUnsupportedPaymentMethod" -> DialogState.ShowPaymentUnsupportedError
                                "ErrInsufficientFunds" -> DialogState.ShowInsufficientFundsError
                                "ErrPayment" -> DialogState.ShowPaymentError
                                "ErrTransactionLimitExceeded" -> DialogState.ShowPaymentUnsupportedError
                                "ErrAmountTooLarge" -> DialogState.ShowPaymentAmountTooLargeError
                                "ErrBlocked" -> DialogState.ShowBlockedError
                                else -> DialogState.ShowPaymentGenericError(error)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Dagger generates the implementation; callers pass the four assisted values and the rest are
     * injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            productId: String,
            zoneId: String,
            transactionId: String?,
            launchArgs: EntryPoint?
        ): SolvaRenDetailLayoutViewModel
    }
}
