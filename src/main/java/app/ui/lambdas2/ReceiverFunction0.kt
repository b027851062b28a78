/*
 * Wraps a receiver view model as a no-argument callable whose invoke runs one of five actions
 * picked by kind. The actions are ending all active rides, dismissing location search, clearing
 * the confirm-email loading state, starting a bulk receipt download, and starting account
 * creation. The first constructor takes reflection metadata exactly as given. The second derives
 * owner class, name and signature from kind: kinds 3 and 4 get their own method names, and every
 * other kind is described as SearchLocationViewModel.onBack. Only kind, never the metadata,
 * decides which action invoke runs.
 */
package app.ui.lambdas2

import app.geo.ActionLambda
import analytics.BrazeEventV3
import concurrency.CoroutineLaunchers
import confirmemail.ConfirmExistingUserEmailViewModel
import io.bratavo.voi.directions.SearchLocationViewModel
import io.bratavo.voi.ride.rides2.EndAllRidesContinuation
import io.bratavo.voi.ride.rides2.RideSheetState
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.login.linkaccount.CreateAccountJob
import app.login.linkaccount.LinkAccountViewModel
import app.receipts2.DownloadSelectedReceiptsCoroutine
import app.receipts2.PaymentReceiptsViewModel
import app.receipts2.ReceiptDialogState
import app.receipts2.ReceiptsState
import rides.RideAction

// Bound no-argument function references; [kind] selects the target.
class ReceiverFunction0 : FunctionReferenceImpl, () -> Any? {
    /**
     * Fixed once in either constructor; invoke reads it on every call to pick the action.
     */
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Arity is always 0 here. For example, kind 3 is described as
     * PaymentReceiptsViewModel.onDownloadBulkReceiptsClicked with signature ()V, while kinds 0, 1
     * and 2 all share the onBack metadata.
     */
    constructor(receiver: Any?, kind: Int) : super(
        0,
        receiver,
        when (kind) {
            3 -> PaymentReceiptsViewModel::class.java
            4 -> LinkAccountViewModel::class.java
            else -> SearchLocationViewModel::class.java
        },
        when (kind) {
            3 -> "onDownloadBulkReceiptsClicked"
            4 -> "onCreateAccountClicked"
            else -> "onBack"
        },
        when (kind) {
            3 -> "onDownloadBulkReceiptsClicked()V"
            4 -> "onCreateAccountClicked()V"
            else -> "onBack()V"
        },
        0
    ) {
        this.kind = kind
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Acts only when the sheet state is a BoundState with a non-null activeRentals. In
                // that case the ENDING ride action is started with a continuation that carries
                // those rentals; in every other case the call does nothing.
                val model = receiver as RidesViewModel
                val state = model.sheetStateHolder.state.value
                val bound = state as? RideSheetState.BoundState
                val rentals = bound?.activeRentals
                if (bound != null && rentals != null) {
                    model.performRideAction(
                        RideAction.ENDING,
                        ActionLambda(model, 28),
                        EndAllRidesContinuation(model, rentals, null)
                    )
                    return Unit
                }
                return Unit
            }

            1 -> {
                val tracker = receiver as SearchLocationViewModel
                // The tracking event is sent before Dismiss is emitted, so the dismissal is
                // recorded even if the screen reacts at once.
                val evt = BrazeEventV3()
                tracker.eventTracker.track(evt)
                tracker.events.setValue(SearchLocationViewModel.Event2.Dismiss)
                return Unit
            }

            2 -> {
                val flow = (receiver as ConfirmExistingUserEmailViewModel).uiState
                // Compare-and-set loop: each pass reads the current state and tries to swap in a
                // copy with isLoading false and an empty code. If another writer changed the value
                // in between, the swap fails and the loop retries on the new value, so that
                // writer's other changes are not lost.
                do {
                    val s = flow.value
                    val st = s as ConfirmExistingUserEmailViewModel.ConfirmEmailUiState
                } while (!flow.compareAndSet(
                        s,
                        st.copy(isLoading = false, emailVerificationCode = "")
                    )
                )
                return Unit
            }

            3 -> {
                val vm = receiver as PaymentReceiptsViewModel
                // A download starts only when the state is Loaded and its dialog is
                // ShowExportBulkReceipts; otherwise the call does nothing. The coroutine receives
                // the view model, that dialog state and the loaded state.
                val ui = vm.uiState.value
                val loaded = ui as? ReceiptsState.Loaded
                val dialog = loaded?.dialog
                val showExport = dialog as? ReceiptDialogState.ShowExportBulkReceipts
                if (loaded != null && showExport != null) {
                    CoroutineLaunchers.launch(
                        vm,
                        null,
                        null,
                        DownloadSelectedReceiptsCoroutine(vm, showExport, loaded, null),
                        3
                    )
                    return Unit
                }
                return Unit
            }

            else -> {
                val vm = receiver as LinkAccountViewModel
                // Unlike the receipts case, no state is checked: every call launches a new
                // CreateAccountJob on the view model.
                CoroutineLaunchers.launch(vm, null, null, CreateAccountJob(vm, null), 3)
                return Unit
            }
        }
    }
}
