/*
 * Gives redirect payment view models a buffered channel of actions, exposed as a flow for the
 * screen to collect, plus helpers that send an error toast followed by a back action, or a
 * payment-added action.
 */
package app.actions5

import app.resources.ResourceProvider
import io.bratavo.voi.R
import app.scope.ScopedViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.CoroutineContext

abstract class BaseRedirectPaymentViewModel(
    internal val resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * With BUFFERED, send returns without waiting for a collector until the buffer fills, and
     * receiveAsFlow delivers each action to only one collector.
     */
    private val eventChannel: Channel<RedirectPaymentAction> = Channel(Channel.BUFFERED)
    val events: Flow<RedirectPaymentAction> = eventChannel.receiveAsFlow()

    internal suspend fun sendAction(action: RedirectPaymentAction) {
        eventChannel.send(action)
    }

    internal suspend fun emitGenericErrorAndBack() {
        sendAction(
            RedirectPaymentAction.ShowToast(
                message = resourceProvider.getFormattedString(R.string.something_went_wrong),
            ),
        )
        // This is sent after the toast, so the collector handles the message before leaving the
        // screen.
        sendAction(RedirectPaymentAction.NavigateBack)
    }

    internal suspend fun navigateBack() {
        sendAction(RedirectPaymentAction.PaymentMethodAdded)
    }
}
