package obnevel

import app.dorlenex.SwitchLambda
import app.lambdas.SwitchedFunction1
import app.ui.callbacks2.CallbackDispatcher1
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import obnevel.EventSource.QuizChoice
import obnevel.EventSource.QuizOption
import obnevel.EventSource.QuizState
import obnevel.EventSource.QuizStatus

/**
 * Handles a click on an answer option of a question whose correct answer is optional.
 *
 * Nothing happens once any option of the question has left its default state.
 *
 * A correct answer is shown for a brief period.
 *
 * A wrong answer is followed by two further updates of the options, each shown for a while.
 *
 * Afterwards the next question is shown or, for the last question, the quiz is marked as finished
 * and the completion coroutine is launched.
 *
 * @param choice The currently displayed question.
 * @param optionClickIndex The answer option that the user clicked.
 * @param quizState The quiz the question belongs to.
 */
suspend fun EventSource.optionalCorrectAnswerCoroutine(
    choice: QuizChoice,
    optionClickIndex: QuizOption,
    quizState: QuizState
) {
    // A click is handled only while every option of the question is still DEFAULT; otherwise it is
    // ignored.
    if (choice.options.any { it.state != EventSource.OptionState.DEFAULT }) return
    val correctAnswerSelected = optionClickIndex.isCorrect

    if (correctAnswerSelected) {
        // A correct answer stays on screen for 1 s before moving on.
        updateOptions(choice, resourceProvider.getString(2132017763), false, SwitchLambda(optionClickIndex, 1))
        delay(1000)
    } else {
        // A wrong answer goes through two updates of 2 s each, 4 s in total, before moving on.
        updateOptions(choice, resourceProvider.getString(2132022326), false, CallbackDispatcher1(this, optionClickIndex))
        delay(2000)
        updateOptions(choice, resourceProvider.getString(2132022030), false, SwitchedFunction1(3))
        delay(2000)
    }

    // Example: with 3 questions, idx 0 and 1 show the next question, and idx 2 finishes the quiz.
    val idx = quizState.questions.indexOfFirst { it.id == optionClickIndex.questionId }
    if (idx < quizState.questions.lastIndex) {
        mutableEvents.emit(EventSource.ObneVelEvent.ShowQuestion(idx + 1))
    } else {
        // FINISH is set first, so Close exits instead of asking for confirmation.
        mutableState.value = mutableState.value.copy(status = QuizStatus.FINISH) // wrap up
        viewModelScope.launch { userCompletedQuizCoroutine() }
    }
}
