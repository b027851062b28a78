package obnevel

import obnevel.EventSource.ObneVelEvent

/**
 * Exits the quiz after the user decided to leave it.
 */
suspend fun EventSource.decidedToExitCoroutine() =
    mutableEvents.emit(ObneVelEvent.Exit)
