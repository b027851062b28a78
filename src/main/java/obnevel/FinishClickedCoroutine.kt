package obnevel

import obnevel.EventSource.ObneVelEvent

/**
 * Exits the quiz screen when the Finish button is clicked.
 */
suspend fun EventSource.finishClickedCoroutine() =
    mutableEvents.emit(ObneVelEvent.Exit)
