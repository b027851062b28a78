/*
 * Gives answer feedback and moves the quiz along, but only for a group where every question uses
 * the DEFAULT answer type. A correct answer shows one message for one second. A wrong answer shows
 * two messages for two seconds each. Each message goes to showGroupMessage with no Next button.
 * The function then either sends a ShowQuestion event for the next group or sets navigation to
 * FINISH. In the FINISH case it starts a coroutine that completes the quiz on the backend, records
 * an analytics event and reports any failure through the shared viewState and events.
 */
package io.bratavo.voi.obneVel

import analytics.QuizSelection
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.obneVel.ObneVelViewModel.NavigationAction
import io.bratavo.voi.obneVel.ObneVelViewModel.AnswerType
import app.result.Result2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * For a group whose questions all use [AnswerType.DEFAULT], tells the user whether the answer was
 * correct, then moves on to the next question group or completes the quiz after the last one.
 */
internal suspend fun ObneVelViewModel.handleQuestionWithOptionalCorrectAnswer(
    group: ObneVelViewModel.QuestionGroup,
    question: ObneVelViewModel.QuizQuestion,
    quiz: ObneVelViewModel.Quiz
) {
    // Any non-DEFAULT question ends the call with no message and no navigation. An empty group
    // passes this check.
    if (group.questions.any { it.answerType != AnswerType.DEFAULT }) return

    if (question.hasCorrectAnswer) {
        showGroupMessage(
            group = group,
            message = resources.getString(R.string.you_are_correct_smile_emoji),
            showNextButton = false,
            learnMoreAction = { }
        )

        // show message for one second
        delay(1000)
    } else {
        // Only this first "incorrect" message gives the learn-more action the question help. The
        // follow-up message uses a no-op action, so the wrong-answer path takes about four seconds
        // in all.
        showGroupMessage(
            group = group,
            message = resources.getString(R.string.that_is_incorrect),
            showNextButton = false,
            learnMoreAction = {
                showQuestionHelp(question)
            }
        )

        // show message for two seconds
        delay(2000)

        showGroupMessage(
            group = group,
            message = resources.getString(R.string.the_correct_answer),
            showNextButton = false,
            learnMoreAction = { }
        )

        // show message for two seconds
        delay(2000)
    }
    // The group's groupId is matched against the question's questionId. With three groups, index 1
    // gives ShowQuestion(2) and index 2 goes to the finish branch.
    val currentIndex = quiz.questionGroups.indexOfFirst { it.groupId == question.questionId }

    if (currentIndex < quiz.questionGroups.size - 1) {
        events.value = ObneVelViewModel.QuizEvent.ShowQuestion(currentIndex + 1)
    } else {
        // The state is written only when the copy differs, so observers are not notified again for
        // an unchanged state. A null state copies to null and is left as it is.
        val finishedState = viewState.value?.copy(navigation = NavigationAction.FINISH)
        if (viewState.value != finishedState) viewState.value = finishedState

        // Completion runs in a new coroutine, so this function returns right after FINISH is set
        // and does not wait for the backend call.
        launch {
            val loadingState = viewState.value?.copy(isLoading = true)
            if (viewState.value != loadingState) viewState.value = loadingState

            // Both ids are read from the current state inside the coroutine. A missing zone or
            // quiz throws here, before any backend call.
            val zoneId = currentState().zoneId ?: throw IllegalStateException("zoneId can't be null here")
            val quizId = currentState().quiz?.id ?: throw IllegalStateException("obneVel object cannot be null here")

            val completeQuizResult = backendClient.completeQuiz(
                zoneId = zoneId,
                quizId = quizId,
                loggingParams = loggingParamsFactory.create(
                    type = "ObneVel",
                    state = "SAFETY_QUIZ_COMPLETE",
                    message = null
                )
            )

            // Tracking happens whether completeQuiz succeeded or failed.
            eventTracker.track(
                QuizSelection(
                    questionId = "SAFETY_QUIZ_COMPLETE".lowercase(),
                    quizId = quizId,
                )
            )

            // Loading is cleared before any error is resolved, so the error event arrives with
            // isLoading false.
            val loadedState = viewState.value?.copy(isLoading = false)
            if (viewState.value != loadedState) viewState.value = loadedState

            (completeQuizResult as? Result2.Failure)?.let {
                // Throws if the error is not a BackendException.
                with(it.error as BackendException) {
                    // The backend error becomes a title and a message, which reach the UI as a
                    // ShowError event.
                    backendErrorResourceProvider.resolveErrorMessages(this, null).run {
                        events.value = ObneVelViewModel.QuizEvent.ShowError(this.title, this.message)
                    }
                }
            }

            // The controller is dismissed on both the success path and the failure path, but not
            // if an earlier line throws.
            loadingController.dismiss()
        }
    }
}
