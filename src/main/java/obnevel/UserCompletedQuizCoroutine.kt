/*
 * Sets the loading flag, reads the zone and quiz ids from the current state, reports the quiz as
 * complete through the repository and records an analytics event, then clears the loading flag. On
 * failure the error becomes dialog text, and a separate coroutine shows it. The completion
 * observer is notified after either outcome.
 */
package obnevel

import analytics.QuizSelection
import app.backend.apicall.BackendErrorResourceProvider
import app.result.errorOrNull
import app.result.Result2
import androidx.lifecycle.viewModelScope
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.launch

/**
 * Coordinates sending the safety quiz completion back to the server.
 * Displays error if completing the quiz operation fails.
 */
suspend fun EventSource.userCompletedQuizCoroutine() {
    mutableState.value = mutableState.value.copy(isLoading = true)

    // Throws if no zone id or quiz is in the state yet, so this must only run once both are
    // loaded.
    val vehicleZoneId: String = currentState().zoneId
        ?: throw IllegalStateException("zoneId can't be null here")
    val quizId: String = currentState().obneVel?.id
        ?: throw IllegalStateException("obneVel object cannot be null here")
    val driverSessionReason = driverSessionReasonFactory.create(
        trigger = "ObneVel",
        eventType = "SAFETY_QUIZ_COMPLETE",
        driverSession = null
    )
    val result = obneVelRepository.completeObneVel(vehicleZoneId, quizId, driverSessionReason)
    val actionName = "SAFETY_QUIZ_COMPLETE".lowercase()
    analyticsTracker.track(QuizSelection(actionName, quizId))
    // Cleared before the result is checked, so loading ends on both success and failure.
    mutableState.value = mutableState.value.copy(isLoading = false)
    if (result is Result2.Failure) {
        // The cast throws if the failure holds anything other than a BackendException.
        val error =
            requireNotNull(result.errorOrNull()) as BackendException
        val dialogData: BackendErrorResourceProvider.DialogText =
            backendErrorResourceProvider.getDialogText(error, null)
        viewModelScope.launch {
            showErrorDialogCoroutine(dialogData.title, dialogData.message)
        }
    }

    // Runs once the dialog coroutine is launched, without waiting for the dialog to appear.
    completionObserver.onCompletionAttempted()
}
