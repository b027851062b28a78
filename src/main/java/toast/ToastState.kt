/*
 * Shared holder of the visible toast and its duration as state flows. show() sets both flows, and
 * ToastHost sets them back to null after the delay.
 */
package toast

import kotlinx.coroutines.flow.MutableStateFlow

object ToastState {
    val messageFlow = MutableStateFlow<ToastMessage?>(null)
    val message = messageFlow

    val durationFlow = MutableStateFlow<ToastDuration?>(null)
    val duration = durationFlow

    fun show(message: ToastMessage, duration: ToastDuration) {
        messageFlow.value = message
        durationFlow.value = duration
    }

}
