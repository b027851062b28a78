package obnevel

import obnevel.EventSource.ObneVelEvent

/**
 * Emits an event to show an error dialog based on the given [title] and [message].
 */
suspend fun EventSource.showErrorDialogCoroutine(
    title: String,
    message: String
) = mutableEvents.emit(ObneVelEvent.ShowErrorDialog(title, message))
