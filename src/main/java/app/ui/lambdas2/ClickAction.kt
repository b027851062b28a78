/*
 * Turns a receiver into a no-argument callback: invoke casts the receiver and, depending on kind,
 * runs one of four view model actions, while the superclass keeps the reference's arity, owner,
 * name and signature.
 */
package app.ui.lambdas2

import feature.login.emailinput.EmailInputViewModel
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import login.phonenumberinput.PhoneNumberInputViewModel

// Several bound function references share this class; kind selects the target.
class ClickAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    /**
     * The single-argument form always builds kind 0, the current-location action on
     * HomeViewModel3.
     */
    constructor(viewModel: Any?) : this(
        0, viewModel, HomeViewModel3::class.java, "onCurrentLocationClicked", "onCurrentLocationClicked()V", 0, 0)

    override fun invoke() {
        when (kind) {
            0 -> (receiver as HomeViewModel3).followUserLocationKeeper.invoke()
            1 -> (receiver as SolvaRenListLayoutViewModel).reload()
            2 -> {
                val state = (receiver as PhoneNumberInputViewModel).dialogState
                // Reads and retries compareAndSet until the write lands, so the state ends as Idle
                // even if another writer changes it between the read and the set.
                do {
                    val value = state.getValue()
                } while (!state.compareAndSet(value, PhoneNumberInputViewModel.DialogState.Idle))
            }
            else -> {
                // Any kind other than 0, 1 or 2 reaches this branch and casts the receiver to
                // EmailInputViewModel.
                val state = (receiver as EmailInputViewModel).dialogState
                do {
                    val value = state.getValue()
                } while (!state.compareAndSet(value, EmailInputViewModel.EmailInputDialogState.Idle))
            }
        }
    }

}
