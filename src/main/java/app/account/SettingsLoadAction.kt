/*
 * Selects by caseIndex among four actions: launching the load coroutine, clearing the email input,
 * acknowledging an error, or resending a one-time code when the countdown allows it.
 */
package app.account

import app.login.emailinput.EmailInputViewModel
import emailverification.EmailVerificationViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher
import app.login.otp.OtpVerificationViewModel
import app.login.otp.ResendClickCoroutine
import app.login.otp.ResendCodeTimerCoroutine

// Several bound method references share this class; caseIndex picks the target.
class SettingsLoadAction(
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
            0 -> { val r = receiver as FlowController; CoroutineLauncher.launch(r, null, null, LoadCoroutine(r, null), 3) }
            1 -> {
                // The compareAndSet loop replaces whatever email is held, retrying only if another
                // writer changes it mid-update.
                val st = (receiver as EmailInputViewModel).email
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, ""))
            }
            2 -> (receiver as EmailVerificationViewModel).onErrorShown()
            else -> {
                val vm = receiver as OtpVerificationViewModel
                // Resend runs only when no resend is in flight and the countdown has reached zero
                // or below. For example, a countdown of 3 ignores the click, while 0 lets it
                // through.
                if (!(vm.isResending.value as Boolean) && (vm.resendCountdown.value as Number).toInt() <= 0) {
                    // Cancelling the old timer before storing the new one means a previous job is
                    // never left running unreferenced.
                    vm.resendTimerJob?.cancel(null)
                    vm.resendTimerJob = CoroutineLauncher.launch(vm, null, null, ResendCodeTimerCoroutine(vm, null), 3)
                    CoroutineLauncher.launch(vm, null, null, ResendClickCoroutine(vm, null), 3)
                }
            }
        }
    }
}
