/*
 * Routes a no-argument call by caseIndex to one of five settings and account actions on the bound
 * receiver. State changes use compareAndSet retry loops that recompute from the latest value. The
 * marketing branch sets consent before it launches its coroutine.
 */
package app.account

import analytics.DialogClosedEvent
import emailverification.EmailVerificationViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher
import linkemail.LinkEmailState
import linkemail.LinkEmailViewModel
import app.marketing.ui.HandleSubscriptionCoroutine
import app.marketing.ui.MarketingSubscriptionViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import app.subscription.detail.SolvaRenDetailLayoutViewModel.DialogState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.SolvaRenDetailLayoutState

// Several bound method references share this class; caseIndex picks the target.
class SettingsActions(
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
            0 -> {
                val st = (receiver as FlowController).state
                do {
                    val value = st.value
                    // Only a Content state gains the DeletionRequested dialog; other states are
                    // written back unchanged.
                    var updated = value as FlowControllerState
                    if (updated is FlowControllerState.Content) {
                        updated = updated.copy(dialog = Dialog.DeletionRequested)
                    }
                } while (!st.compareAndSet(value, updated))
            }
            1 -> {
                val r = receiver as SolvaRenDetailLayoutViewModel
                val st = r.state
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, (value as SolvaRenDetailLayoutState).copy(dialogState = DialogState.DialogIdle)))
                // The dialog is reset first, then the close is tracked, then navigation goes home,
                // so the state no longer holds a dialog when the screen is left.
                r.analytics.track(DialogClosedEvent())
                r.navigateBackToHome()
            }
            2 -> {
                val st = (receiver as LinkEmailViewModel).state
                do {
                    val value = st.value
                } while (!st.compareAndSet(value, (value as LinkEmailState).copy(dialog = LinkEmailState.Dialog.NoDialog)))
            }
            // Consent is set to true synchronously before the launch, so it already holds true
            // when HandleSubscriptionCoroutine is started.
            3 -> { val r = receiver as MarketingSubscriptionViewModel; r.marketingConsent.set(true); CoroutineLauncher.launch(r, null, null, HandleSubscriptionCoroutine(r, null), 3) }
            else -> (receiver as EmailVerificationViewModel).onErrorShown()
        }
    }
}
