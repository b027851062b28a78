package app.subscription.ui

import account.AccountFormState
import welbeto.WelbeToAction
import io.bratavo.voi.subscription.ui.list.PassListViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SubscriptionActionRef(
    private val kind: Int,
    private val receiver: Any,
): Function1<Any, Unit> {
    override fun invoke(argument: Any) {
        // Kind 0 expects an WelbeToAction and a PassListViewModel receiver; any other kind
        // expects a String and an AccountFormState, else a ClassCastException is thrown.
        when (kind) {
            0 -> {
                val action = argument as WelbeToAction
                with(receiver as PassListViewModel) {
                    // The menu is reset before the action coroutine is launched.
                    resetMenu()
                    launch { handleWelbeToMenuAction(action) }
                }
            }
            else -> with(receiver as AccountFormState) {
                inputText.update {
                    argument as String
                }
            }
        }
    }
}
