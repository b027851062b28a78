package obnevel

import obnevel.EventSource.QuizStatus
import obnevel.EventSource.ObneVelEvent

/**
 * Handles the Close click action.
 * Asks the user to confirm the exit while the quiz is not finished; otherwise exits the quiz.
 */
suspend fun EventSource.closeClickedCoroutine() =
    mutableEvents.emit(
        if (currentState().status != QuizStatus.FINISH) {
            // Every status except FINISH needs confirmation before leaving.
            ObneVelEvent.ConfirmExit
        } else {
            ObneVelEvent.Exit
        }
    )
