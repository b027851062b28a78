/*
 * Routes each Effect the Observer receives: Dismiss sets visibleState to false, CloseWithResult
 * passes its isCompleted value to onAction, and NavigateToTransportAlternative passes its url to
 * onMessage.
 */
package ride

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

private class ActionObserver(
    private val onAction: (Boolean?) -> Unit,
    private val onMessage: (String) -> Unit,
    private val visibleState: MutableState<Boolean>,
) : Observer<Effect> {

    override fun onChanged(action: Effect) {
        when (action) {
            Effect.Dismiss -> visibleState.value = false
            is Effect.CloseWithResult -> onAction(action.isCompleted)
            is Effect.NavigateToTransportAlternative -> onMessage(action.url)
        }
    }

}
