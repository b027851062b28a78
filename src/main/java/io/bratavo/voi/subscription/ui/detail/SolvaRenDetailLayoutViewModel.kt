/*
 * A view model for a product detail screen that loads one product, mirrors the selected payment
 * method and any pending debt into one state snapshot, and runs a purchase. All fields live in
 * `mutableState`; the UI reads them through `state` and gets one-shot navigation through `events`.
 * `init` starts the product load and two collectors. `startPassPurchase` needs the product to be
 * loaded and `purchaseState` to be `Idle`, and leaves it `Idle`, `PendingVerification` or
 * finished. A `Completed` purchase state is turned into `Idle` plus a success navigation by the
 * side effect in `state`.
 */
package io.bratavo.voi.subscription.ui.detail

import androidx.lifecycle.SavedStateHandle
import az.PaymentMethodContext
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiBackend
import io.bratavo.voi.pendingPayments.PendingPaymentResult
import io.bratavo.voi.pendingPayments.PendingPaymentsKeeper
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import l00.SolvaRenKeeper
import hz.PelsanixPaymentManager
import n00.SolvaRenProduct
import pv.AnalyticsEventDispatcher
import pv.ErrorOccurredEvent
import pv.ProductSelectedEvent
import pv.ProductType
import rv.code
import rx.PassPurchaseData
import app.scope.ScopedViewModel as BaseViewModel
import yy.PaymentDeviceDataTokenKeeper
import app.payment3.PaymentManager
import zy.PelsanixPayment
import zy.PaymentMethod

/**
 * `launch` and `stateIn(scope = this)` rely on the base class being a `CoroutineScope` built on
 * `uiCoroutineContext`.
 */
internal class SolvaRenDetailLayoutViewModel(
  savedStateHandle: SavedStateHandle,
  private val backend: VoiBackend,
  private val paymentManager: PaymentManager,
  private val pendingPaymentsKeeper: PendingPaymentsKeeper,
  private val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper,
  private val pelsanixPaymentManager: PelsanixPaymentManager,
  private val solvaRenKeeper: SolvaRenKeeper,
  uiCoroutineContext: CoroutineContext,
  private val eventTracker: AnalyticsEventDispatcher,
) : BaseViewModel(uiCoroutineContext = uiCoroutineContext) {

  /**
   * Lazy, so the key is read on first use inside `loadProduct`'s coroutine rather than at
   * construction. A missing "product_id" throws `IllegalArgumentException` there.
   */
  private val productId by lazy {
    savedStateHandle.get<String>("product_id") ?: throw IllegalArgumentException("No product_id found")
  }

  /**
   * Read the same way as `productId`. Both ids are sent with the product request and again with
   * the payment start.
   */
  private val zoneId by lazy {
    savedStateHandle.get<String>("zone_id") ?: throw IllegalArgumentException("No zone_id found")
  }

  /**
   * One immutable snapshot of the screen. Each writer replaces only its own fields through `copy`
   * inside `update`, so the product load, the two collectors and the purchase flow do not
   * overwrite each other's fields.
   */
  data class SolvaRenDetailLayoutState(
    val loading: Boolean = true,
    val layout: SolvaRenProduct? = null,
    val paymentMethod: PaymentMethod? = null,
    val debtState: DebtState = DebtState.Idle,
    val purchaseState: PurchaseState = PurchaseState.Idle,
    val error: BackendException? = null,
    val dialog: Dialog = Dialog.Idle,
  )

  /**
   * `observeDebt` sets this from the keeper's pending debt transaction id.
   */
  sealed class DebtState {
    data object Idle : DebtState()
    data object FetchingDebt : DebtState()

    data class PendingDebtPayment(
      val transactionIdentifier: String,
    ) : DebtState()
  }

  /**
   * Purchase lifecycle: `Idle` to `Purchasing`, then back to `Idle` on failure or completion, or
   * to `PendingVerification` while 3DS or Pelsanix verification runs. Any value other than `Idle`
   * blocks a new purchase.
   */
  sealed class PurchaseState {
    data object Idle : PurchaseState()
    data object Purchasing : PurchaseState()

    data class Completed(
      val successfully: Boolean,
    ) : PurchaseState()

    data class PendingVerification(
      val transactionIdentifier: String,
    ) : PurchaseState()
  }

  /**
   * Navigation is sent as events rather than state so that each one is acted on once.
   */
  sealed class NavigationEvent {
    data class NavigateToDebtPayment(
      val transactionId: String,
    ) : NavigationEvent()

    data class NavigateToPaymentSelection(
      val context: PaymentMethodContext?,
    ) : NavigationEvent()

    data object NavigateToEditPaymentMethods : NavigationEvent()

    data object NavigateBack : NavigationEvent()

    data object NavigateToPurchaseSuccess : NavigationEvent()

    data class NavigateTo3DS(
      val transactionId: String,
      val subscription: Boolean,
    ) : NavigationEvent()

    data object NavigateToPelsanixVerification : NavigationEvent()
  }

  /**
   * Only one dialog is held at a time. Most are set by the purchase failure mapping in
   * `startPassPurchase`.
   */
  sealed class Dialog {
    data object Idle : Dialog()
    data object ShowPaymentUnsupportedError : Dialog()
    data object ShowPaymentMethodNotAvailableForSubscriptionError : Dialog()
    data object ShowPaymentBarredError : Dialog()
    data object ShowInsufficientFundsError : Dialog()
    data object ShowPaymentError : Dialog()
    data object ShowPaymentAmountTooLargeError : Dialog()
    data object ShowBlockedError : Dialog()
    data class ShowPaymentMethodIsNotEligibleInZoneError(val reason: BackendException) : Dialog()
    data class ShowPaymentGenericError(val reason: BackendException) : Dialog()
    data object NoPaymentMethodNotice : Dialog()
    data object BusinessPaymentMethodNotice : Dialog()

    data class ConfirmPassPurchase(
      val data: PassPurchaseData,
    ) : Dialog()

    data class ConfirmPassPurchaseWithGooglePay(
      val data: PassPurchaseData,
    ) : Dialog()

    data class GenericConfirmPassPurchase(
      val name: String,
    ) : Dialog()

    data class GenericConfirmPassPurchaseWithGooglePay(
      val name: String,
    ) : Dialog()
  }

  /**
   * The single writable source of truth; every mutation in this class goes through it.
   */
  private val mutableState = MutableStateFlow(SolvaRenDetailLayoutState())

  /**
   * `onEach` runs only while `state` has a collector, and `WhileSubscribed` stops it 5000 ms after
   * the last one leaves. So a `Completed` purchase state is only handled while the UI is
   * observing.
   */
  val state =
    mutableState
      .onEach {
        // Example: the state becomes `Completed(successfully = true)`, so `finishPurchase(true)`
        // sets `Idle`. That re-emits, matches `Idle`, and does nothing, so there is no loop.
        when (val purchaseState = it.purchaseState) {
          is PurchaseState.Completed -> finishPurchase(purchaseState.successfully)
          is PurchaseState.Purchasing,
          is PurchaseState.PendingVerification,
          is PurchaseState.Idle,
          -> Unit
        }
      }.stateIn(
        scope = this,
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000L),
        initialValue = SolvaRenDetailLayoutState(),
      )

  /**
   * It has no replay or buffer, so `emit` suspends until the current collectors take the event,
   * and an event emitted with no collector is lost.
   */
  private val mutableEvents = MutableSharedFlow<NavigationEvent>()

  val events = mutableEvents.asSharedFlow()

  /**
   * Each collector runs in its own coroutine because `collect` suspends for as long as its flow
   * keeps emitting, so a second collect in the same coroutine would never start.
   */
  init {
    loadProduct()
    launch { observePaymentMethods() }
    launch { observeDebt() }
  }

  private fun loadProduct() {
    // `layout` and `error` are cleared first so that a reload shows loading instead of stale data
    // or an old error.
    mutableState.update { it.copy(loading = true, layout = null, error = null) }

    launch {
      // The outcome sets exactly one of `layout` or `error` and clears `loading` in both cases.
      backend
        .getProduct(productId, zoneId)
        .withResult(
          onSuccess = { layout ->
            mutableState.update { it.copy(loading = false, layout = layout, error = null) }
          },
          onFailure = { error ->
            mutableState.update { it.copy(loading = false, layout = null, error = error) }
          },
        )
    }
  }

  /**
   * Tracks a `VOI_PASS` selection before asking the UI to open payment method editing.
   */
  fun navigateToEditPayment() {
    eventTracker.track(
      ProductSelectedEvent(
        type = ProductType.VOI_PASS,
      ),
    )
    // `emit` suspends, so it needs a coroutine.
    launch {
      mutableEvents.emit(NavigationEvent.NavigateToEditPaymentMethods)
    }
  }

  fun startPassPurchase() {
    // Returns without doing anything until the product has loaded.
    val layoutData = mutableState.value.layout ?: return

    // The check runs before the coroutine sets `Purchasing`.
    if (mutableState.value.purchaseState != PurchaseState.Idle) return

    launch {
      mutableState.update {
        it.copy(purchaseState = PurchaseState.Purchasing)
      }

      // A fresh id for each attempt. It is sent as `paymentMethodId` and reused as the id for
      // `PendingVerification`, the 3DS navigation and the Pelsanix request.
      val transactionIdentifier = UUID.randomUUID().toString()
      // Null when the keeper has no token; it is then passed on as null.
      val token = paymentDeviceDataTokenKeeper.getToken()?.token

      pendingPaymentsKeeper
        .startPayment(
          productId = productId,
          zoneId = zoneId,
          paymentMethodId = transactionIdentifier,
          paymentDeviceDataToken = token,
          addressId = null,
        ).withResult(
          onSuccess = { startPaymentResult ->
            when (startPaymentResult) {
              // Completes synchronously: `finishPurchase(true)` returns to `Idle` and emits
              // `NavigateToPurchaseSuccess`.
              PendingPaymentResult.Completed -> finishPurchase(true)
              is PendingPaymentResult.Pending,
              is PendingPaymentResult.Declined,
              is PendingPaymentResult.Authenticate,
              -> {
                // `Pending`, `Declined` and `Authenticate` all go through 3DS.
                // `PendingVerification` keeps further purchases blocked meanwhile.
                mutableState.update {
                  it.copy(purchaseState = PurchaseState.PendingVerification(transactionIdentifier = transactionIdentifier))
                }

                // `isSubscription` comes from the layout captured when the purchase started.
                mutableEvents.emit(
                  NavigationEvent.NavigateTo3DS(
                    transactionId = transactionIdentifier,
                    subscription = layoutData.isSubscription,
                  ),
                )
              }
              is PendingPaymentResult.PelsanixVerification -> {
                // Set before verification starts, so the purchase stays blocked while it runs.
                mutableState.update {
                  it.copy(purchaseState = PurchaseState.PendingVerification(transactionIdentifier = transactionIdentifier))
                }

                // The request combines this attempt's id with the token, device id and reference
                // returned by the backend.
                pelsanixPaymentManager.startVerification(
                  request =
                    PelsanixPayment.Request(
                      id = transactionIdentifier,
                      token = startPaymentResult.token,
                      deviceId = startPaymentResult.deviceId,
                      reference = startPaymentResult.reference,
                    ),
                )

                // Navigation is emitted only after verification has been started.
                mutableEvents.emit(NavigationEvent.NavigateToPelsanixVerification)
              }
            }
          },
          onFailure = { error ->

            eventTracker.track(ErrorOccurredEvent(error = error.code().toString()))

            when (error.code()) {
              "ErrPaymentMethodBarred" -> {
                // Every failure branch puts `purchaseState` back to `Idle` so that the user can
                // retry. The branches differ only in the dialog they show.
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowPaymentBarredError,
                  )
                }
              }
              "ErrPaymentMethodNotEligibleInTerritory" -> {
                // This dialog carries the error itself.
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowPaymentMethodIsNotEligibleInZoneError(reason = error),
                  )
                }
              }
              "ErrInsufficientFunds" -> {
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowInsufficientFundsError,
                  )
                }
              }
              "ErrAmountTooLarge" -> {
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowPaymentAmountTooLargeError,
                  )
                }
              }
              "ErrBlocked" -> {
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowBlockedError,
                  )
                }
              }
              "ErrTransactionLimitExceeded",
              "ErrUnsupportedPaymentMethod",
              -> {
                // Two different codes share the unsupported-payment dialog.
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowPaymentUnsupportedError,
                  )
                }
              }
              "ErrPayment" -> {
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowPaymentError,
                  )
                }
              }
              "ErrPaymentMethodUnsupportedForSubscription" -> {
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowPaymentMethodNotAvailableForSubscriptionError,
                  )
                }
              }
              else -> {
                // Any code not matched above, including an unknown one, falls here, and the dialog
                // carries the full error.
                mutableState.update {
                  it.copy(
                    purchaseState = PurchaseState.Idle,
                    dialog = Dialog.ShowPaymentGenericError(reason = error),
                  )
                }
              }
            }
          },
        )
    }
  }

  // region util

  private suspend fun observePaymentMethods() {
    // Each emission overwrites `paymentMethod` in the snapshot.
    paymentManager.selectedPaymentMethod.collect { paymentMethod ->
      mutableState.update { it.copy(paymentMethod = paymentMethod) }
    }
  }

  private suspend fun observeDebt() {
    // Example: id "abc" gives `PendingDebtPayment("abc")`; null gives `Idle`.
    pendingPaymentsKeeper.pendingDebtTransactionId.collect { transactionIdentifier ->
      mutableState.update {
        it.copy(
          debtState =
            if (transactionIdentifier != null) {
              DebtState.PendingDebtPayment(transactionIdentifier = transactionIdentifier)
            } else {
              DebtState.Idle
            },
        )
      }
    }
  }

  /**
   * Reached both directly after a synchronous completion and from the `state` side effect.
   */
  private fun finishPurchase(successfully: Boolean) {
    mutableState.update { state ->
      state.copy(
        purchaseState = PurchaseState.Idle,
      )
    }
    // An unsuccessful finish only resets the state; it shows no dialog and emits no navigation.
    if (!successfully) return
    launch {
      mutableEvents.emit(NavigationEvent.NavigateToPurchaseSuccess)
    }
  }

  // endregion
}
