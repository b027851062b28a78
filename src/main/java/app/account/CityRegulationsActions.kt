/*
 * Turns one no-argument call into one of six UI actions, chosen by caseIndex and applied to the
 * receiver held by FunctionReferenceImpl. Each branch casts that receiver to the view model it
 * expects. Most branches launch a coroutine on it through CoroutineLauncher, or rewrite its state
 * with a compareAndSet retry loop. That loop recomputes the update from the newest value until no
 * other writer has changed it in between.
 */
package app.account

import subscription.cancel.CancelRidePlanCoroutine
import subscription.cancel.SolvaRenCancellationViewModel
import emailverification.EmailVerificationViewModel
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher
import linkemail.LinkEmailState
import linkemail.LinkEmailViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel.DialogState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.SolvaRenDetailLayoutState
import passplan.CancellationAction

// Several bound method references share this class; caseIndex picks the target.
class CityRegulationsActions(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

    /**
     * Binds a HowToParkViewModel receiver with caseIndex 5. Branches 0 to 4 are explicit, so 5
     * falls to the else branch and calls onCityRegulationsClicked, matching the name and signature
     * passed up.
     */
    constructor(receiver: Any?) : this(
        0, receiver, HowToParkViewModel::class.java, "onCityRegulationsClicked", "onCityRegulationsClicked()V", 0, 5,
    )

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val r = receiver as FlowController
                val st = r.state
                // Only Content states get their dialog cleared. Any other state is written back as
                // it is, so the loop ends on the first attempt unless another writer intervenes.
                do {
                    val value = st.value
                    var updated = value as FlowControllerState
                    if (updated is FlowControllerState.Content) {
                        updated = updated.copy(dialog = Dialog.None)
                    }
                } while (!st.compareAndSet(value, updated))
                // Launched only after the dialog has been dismissed in state, so the coroutine
                // starts with no dialog showing.
                CoroutineLauncher.launch(r, null, null, DialogConfirmCoroutine(r, null), 3)
            }
            // ParkingGuideActions launches the same cancellation coroutine with the Purchased
            // event instead of Cancelled.
            1 -> { val r = receiver as SolvaRenCancellationViewModel; val pe = CancellationAction.Event.Cancelled; CoroutineLauncher.launch(r, null, null, CancelRidePlanCoroutine(r, pe, null), 3) }
            2 -> {
                val st = (receiver as SolvaRenDetailLayoutViewModel).state
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, (value as SolvaRenDetailLayoutState).copy(dialogState = DialogState.DialogIdle)))
            }
            3 -> {
                val st = (receiver as LinkEmailViewModel).state
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, (value as LinkEmailState).copy(dialog = LinkEmailState.Dialog.NoDialog)))
            }
            4 -> {
                val r = receiver as EmailVerificationViewModel
                val ph = r.maskedPhone
                // Without a non-empty masked phone there is nothing to confirm, so a non-fatal
                // error is reported and the state is left untouched.
                if (ph == null || ph.isEmpty()) {
                    r.errorReporter.report(NonFatalError.VerifyWithSmsRequestedWithoutMaskedPhone)
                } else {
                    do {
                        val value = r.state.value
                    } while (!r.state.compareAndSet(value, (value as LinkEmailState).copy(dialog = LinkEmailState.Dialog.ConfirmPhoneNumber(ph))))
                }
            }
            else -> (receiver as HowToParkViewModel).onCityRegulationsClicked()
        }
    }
}
