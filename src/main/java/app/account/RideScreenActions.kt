/*
 * Maps caseIndex to one of nine no-argument actions on the bound receiver: launching a coroutine,
 * calling a retry or load method, cancelling a vehicle timer, or showing the phone input dialog.
 * This class has no convenience constructor, so callers supply caseIndex directly.
 */
package app.account

import subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel
import subscription.cancel.SolvaRenCancellationViewModel
import emailverification.EmailVerificationViewModel
import app.linkemail.OnResendCodeCoroutine
import app.linkemail.StartResendCodeTimerCoroutine
import io.bratavo.voi.ride.VehicleBoundViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher
import linkemail.LinkEmailState
import linkemail.LinkEmailViewModel
import app.login.linkemail.OnContinueClicked
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import app.login.phoneinput.PhoneInputViewModel
import app.profile.ActivityScoreClickHandler
import profile.ProfileViewModel

// Several bound method references share this class; caseIndex picks the target.
class RideScreenActions(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> { val r = receiver as FlowController; CoroutineLauncher.launch(r, null, null, RideScreenCoroutine(r, null), 3) }
            1 -> (receiver as SolvaRenAvailableProductsLayoutViewModel).onRetryClicked()
            2 -> (receiver as SolvaRenCancellationViewModel).onRetryClicked()
            3 -> (receiver as SolvaRenDetailLayoutViewModel).loadProductDetails()
            4 -> { val r = receiver as LinkEmailViewModel; CoroutineLauncher.launch(r, null, null, OnContinueClicked(r, null), 3) }
            5 -> { val r = receiver as ProfileViewModel; CoroutineLauncher.launch(r, null, null, ActivityScoreClickHandler(r, null), 3) }
            6 -> {
                val vm = receiver as EmailVerificationViewModel
                // While loading, resend requests are dropped entirely.
                if (!(vm.state.value as LinkEmailState).isLoading) {
                    // The earlier timer job is cancelled before its reference is overwritten,
                    // since afterwards it could no longer be reached through resendTimerJob.
                    vm.resendTimerJob?.cancel(null)
                    vm.resendTimerJob = CoroutineLauncher.launch(vm, null, null, StartResendCodeTimerCoroutine(vm, null), 3)
                    // The resend coroutine is launched only after the new timer job has been
                    // stored.
                    CoroutineLauncher.launch(vm, null, null, OnResendCodeCoroutine(vm, null), 3)
                }
            }
            7 -> (receiver as VehicleBoundViewModel).timer.cancel()
            else -> {
                // Any caseIndex of 8 or more lands here and sets the dialog to Shown, whatever its
                // current value.
                val st = (receiver as PhoneInputViewModel).dialogState
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, PhoneInputViewModel.DialogState.Shown))
            }
        }
    }
}
