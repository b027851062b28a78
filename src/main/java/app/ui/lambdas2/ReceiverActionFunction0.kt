/*
 * Bound function reference that runs one of five view-model actions on its receiver, chosen by
 * kind. Kinds 0, 1 and 3 start a coroutine through Launcher.launch with a fresh continuation
 * object. Kind 2 validates the typed email and publishes an event, and every other kind resets the
 * OTP verification state to Idle. Every branch casts receiver, so kind must match the receiver
 * type supplied at construction.
 */
package app.ui.lambdas2

import analytics.SearchListenerToken
import app.util3.StringUtils3
import coroutines.Launcher
import app.login.emailinput.EmailInputViewModel
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.linkemail.LinkEmailViewModel
import app.linkemail.OnPhoneNumberConfirmCoroutine
import app.login.otp.OtpVerificationViewModel
import app.rides.ui.CancelAllReservationsContinuation
import app.account.SettingsViewModel
import app.account.SocialClickedEmitter

class ReceiverActionFunction0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke(): Unit {
        when (kind) {
            0 -> run {
                val vm = receiver as RidesViewModel
                Launcher.launch(
                    vm,
                    null,
                    null,
                    CancelAllReservationsContinuation(vm, null),
                    3
                )
            }
            1 -> run {
                val vm = receiver as SettingsViewModel
                Launcher.launch(
                    vm,
                    null,
                    null,
                    SocialClickedEmitter(vm, null),
                    3
                )
            }
            2 -> run {
                val vm = receiver as EmailInputViewModel
                val state = vm.uiState.flow.value as EmailInputViewModel.ViewState
                // While the view state reports isLoading, the action does nothing: no analytics
                // token is tracked and no event is published.
                if (!state.isLoading) {
                    val token = SearchListenerToken()
                    vm.analytics.track(token)
                    val email = vm.emailInput.value as String
                    val isBlank = StringUtils3.isBlank(email)
                    val events = vm.events
                    val pattern = vm.emailPattern
                    // && short-circuits, so blank input goes to ShowInvalidEmail without running
                    // the pattern. matches() requires the whole string to fit emailPattern, so a
                    // match on only part of the text is rejected.
                    if (!isBlank && pattern.matcher(email).matches()) {
                        // The read-then-compareAndSet loop replaces whatever event is current and
                        // repeats only if another writer changed the value between the read and
                        // the set.
                        while (true) {
                            val value = events.value
                            if (events.compareAndSet(value, EmailInputViewModel.EmailEvent.ShowConfirmation(
                                    email))) break
                        }
                    } else {
                        while (true) {
                            val value = events.value
                            if (events.compareAndSet(value, EmailInputViewModel.EmailEvent.ShowInvalidEmail)) break
                        }
                    }
                }
                Unit
            }
            3 -> run {
                val vm = receiver as LinkEmailViewModel
                Launcher.launch(
                    vm,
                    null,
                    null,
                    OnPhoneNumberConfirmCoroutine(vm, null),
                    3
                )
            }
            else -> run {
                val vm = receiver as OtpVerificationViewModel
                val verificationState = vm.verificationState
                // The same retry loop sets Idle whatever the previous verification state was.
                while (true) {
                    val value = verificationState.value
                    if (verificationState.compareAndSet(value, OtpVerificationViewModel.OtpState.Idle)) break
                }
                Unit
            }
        }
    }
}
