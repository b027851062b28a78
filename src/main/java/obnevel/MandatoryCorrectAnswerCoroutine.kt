package obnevel

import app.actions.ActionDispatcher
import app.dispatch2.SwitchFunction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import obnevel.EventSource.QuizChoice
import obnevel.EventSource.QuizOption
import obnevel.EventSource.QuizState
import obnevel.EventSource.QuizStatus
import obnevel.EventSource.ObneVelEvent

/**
 * Handles a click on an answer option of a question whose correct answer is mandatory.
 *
 * A wrong answer only updates the options of the question.
 *
 * A correct answer updates the options, waits briefly and then either emits an event to show
 * the next question or, for the last question, marks the quiz as finished and launches the completion coroutine.
 *
 * @param choice The currently displayed question.
 * @param optionClickIndex The answer option that the user clicked.
 * @param quizState The quiz the question belongs to.
 */
suspend fun EventSource.mandatoryCorrectAnswerCoroutine(
    choice: QuizChoice,
    optionClickIndex: QuizOption,
    quizState: QuizState
) =
    if (!optionClickIndex.isCorrect) {
        // A wrong answer passes true and leaves the question in place with no delay, so the user
        // can pick another option.
        updateOptions(choice, choice.explanation, true, ActionDispatcher(optionClickIndex, 3))
    } else {
        updateOptions(choice, choice.explanation, false, SwitchFunction(optionClickIndex, 1))
        // The 500 ms pause keeps the updated options on screen before the next question replaces
        // them.
        delay(500)
        // Example: with 5 questions, lastIndex is 4, so idx 0 to 3 advance and idx 4 finishes the
        // quiz.
        val idx = quizState.questions.indexOfFirst { it.id == optionClickIndex.questionId }
        if (idx < quizState.questions.lastIndex) {
            mutableEvents.emit(ObneVelEvent.ShowQuestion(idx + 1))
        } else {
            // FINISH is set before completion starts, so a Close click now exits without
            // confirmation.
            mutableState.value = mutableState.value.copy(status = QuizStatus.FINISH) // wrap up
            viewModelScope.launch { userCompletedQuizCoroutine() }
        }
    }
