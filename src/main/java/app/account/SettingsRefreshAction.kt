/*
 * Picks by caseIndex: 0 launches RefreshCoroutine on a FlowController receiver, and any other
 * index calls onErrorShown on an EmailVerificationViewModel receiver.
 */
package app.account

import emailverification.EmailVerificationViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher

// Several bound method references share this class; caseIndex picks the target.
class SettingsRefreshAction(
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
            // A receiver of the wrong type for the index fails its cast with ClassCastException.
            0 -> { val r = receiver as FlowController; CoroutineLauncher.launch(r, null, null, RefreshCoroutine(r, null), 3) }
            else -> (receiver as EmailVerificationViewModel).onErrorShown()
        }
    }
}
