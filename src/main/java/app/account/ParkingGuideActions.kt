/*
 * Dispatches one no-argument call to one of eight actions by caseIndex, and each action casts the
 * bound receiver to the view model it expects. Branches launch a coroutine on that receiver or
 * reset a dialog through a compareAndSet retry loop. The last branch flips and persists the
 * parking guide's do-not-show-again flag.
 */
package app.account

import subscription.availableproducts.OnBackClickedCoroutine
import subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel
import subscription.cancel.CancelRidePlanCoroutine
import subscription.cancel.SolvaRenCancellationViewModel
import emailverification.EmailVerificationViewModel
import app.linkemail.OnContinueClickedCoroutine
import io.bratavo.voi.parking.guide.ui.HowToParkViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher
import linkemail.LinkEmailViewModel
import app.login.linkemail.OnPhoneNumberConfirmClicked
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel.DialogState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.SolvaRenDetailLayoutState
import passplan.CancellationAction
import app.login.phoneinput.ConfirmPhoneNumberContinuation
import app.login.phoneinput.PhoneInputViewModel

// Several bound method references share this class; caseIndex picks the target.
class ParkingGuideActions(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

    /**
     * caseIndex 7 lies past the explicit branches 0 to 6, so this constructor always reaches the
     * else branch that toggles do-not-show-again.
     */
    constructor(receiver: Any?) : this(
        0, receiver, HowToParkViewModel::class.java, "onDoNotShowAgainClicked", "onDoNotShowAgainClicked()V", 0, 7,
    )

    override fun invoke() {
        when (caseIndex) {
            0 -> { val r = receiver as FlowController; CoroutineLauncher.launch(r, null, null, ConfigHolder(r, null), 3) }
            1 -> { val r = receiver as SolvaRenAvailableProductsLayoutViewModel; CoroutineLauncher.launch(r, null, null, OnBackClickedCoroutine(r, null), 3) }
            // Passes the Purchased event, where CityRegulationsActions passes Cancelled to the
            // same coroutine.
            2 -> { val r = receiver as SolvaRenCancellationViewModel; val pe = CancellationAction.Event.Purchased; CoroutineLauncher.launch(r, null, null, CancelRidePlanCoroutine(r, pe, null), 3) }
            3 -> {
                val st = (receiver as SolvaRenDetailLayoutViewModel).state
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, (value as SolvaRenDetailLayoutState).copy(dialogState = DialogState.DialogIdle)))
            }
            4 -> { val r = receiver as LinkEmailViewModel; CoroutineLauncher.launch(r, null, null, OnPhoneNumberConfirmClicked(r, null), 3) }
            5 -> { val r = receiver as EmailVerificationViewModel; CoroutineLauncher.launch(r, null, null, OnContinueClickedCoroutine(r, null), 3) }
            6 -> {
                val vm = receiver as PhoneInputViewModel
                // While a phone number is being submitted, the click is ignored: the dialog is not
                // reset and no second confirmation is launched.
                if (!(vm.formState.flow.value as PhoneInputViewModel.PhoneNumberState).isSubmitting) {
                    val st = vm.dialogState
                    do {
                        val value = st.value
                    } while (!st.compareAndSet(value, PhoneInputViewModel.DialogState.Idle))
                    CoroutineLauncher.launch(vm, null, null, ConfirmPhoneNumberContinuation(vm, null), 3)
                }
            }
            else -> {
                val vm = receiver as HowToParkViewModel
                val ld = vm.state
                val st = ld.value
                val updated: HowToParkViewModel.HowToParkState? = if (st != null) {
                    val s = st as HowToParkViewModel.HowToParkState
                    val nv = !s.doNotShowAgain
                    val code = s.guide
                    // The preference is written before the state copy and is keyed by the guide
                    // code. For example, doNotShowAgain false gives nv true, so true is stored and
                    // the new state also carries true.
                    vm.guidePreferences.setDoNotShowAgain(code, nv)
                    s.copy(doNotShowAgain = nv)
                } else null
                // When the current value is null, updated is null too and nothing is written.
                // Otherwise the flipped copy is assigned only if it differs from what is held.
                if (ld.value != updated) ld.value = updated
            }
        }
    }
}
