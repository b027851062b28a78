/*
 * Picks by caseIndex: 0 launches RetryCoroutine on a FlowController receiver, and any other index
 * calls onErrorShown on an EmailVerificationViewModel receiver.
 */
package app.account

import emailverification.EmailVerificationViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher

// Several bound method references share this class; caseIndex picks the target.
class SettingsRetryAction(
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
            // caseIndex must match the receiver's type, because each branch casts without a check.
            0 -> { val r = receiver as FlowController; CoroutineLauncher.launch(r, null, null, RetryCoroutine(r, null), 3) }
            else -> (receiver as EmailVerificationViewModel).onErrorShown()
        }
    }
}
