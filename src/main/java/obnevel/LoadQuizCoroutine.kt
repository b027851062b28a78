/*
 * Loads the quiz for a given state label and moves it into the view model's UI state. run() raises
 * the loading flag, asks the backend for the quiz in the user's language, then clears the flag
 * before handling the result. On success the backend quiz is mapped into the view model's own Quiz
 * types and the screen is put on the welcome step. On failure the error is turned into a dialog
 * title and message, which are shown by a separately launched coroutine.
 */
package obnevel

import androidx.lifecycle.viewModelScope
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.launch

internal class LoadQuizCoroutine(
    private val viewModel: ObneVelViewModel,
    private val locale: LanguagePreferences,
    private val stateLabel: String,
) {

    suspend fun run() {
        // Update view state
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isLoading = true
        )

        val lang = locale.get().language()
        val logListener = viewModel.pushNotificationListener.create(
            "ObneVel", "GET_SAFETY_QUIZ", null
        )

        // This call suspends. The result is either Result2.Success or Result2.Failure, and the
        // when block below handles both.
        val response: Result2<ObneVel, BackendException> = viewModel.api.getObneVel(
            stateLabel, lang, logListener
        )

        // Reset view state
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isLoading = false
        )

        when(response){
            is Result2.Success -> {
                val quiz = response.value
                // Each question becomes a hidden QuestionGroup. Every option starts in DEFAULT
                // state and carries its parent's questionId. For example, 3 questions with 4
                // options each give 3 hidden groups and 12 DEFAULT options.
                val mappedQuiz = quiz.let { q ->
                    ObneVelViewModel.Quiz(
                        quizId = q.quizId,
                        questionGroup = q.questions.map { group ->
                            ObneVelViewModel.QuestionGroup(
                                questionId = group.questionId,
                                picUrl = group.picUrl,
                                title = group.title,
                                options = group.options.map { option ->
                                    ObneVelViewModel.QuizOption(
                                        option.content,
                                        option.id,
                                        option.isCorrect,
                                        ObneVelViewModel.OptionState.DEFAULT,
                                        group.questionId
                                    )
                                },
                                isVisible = false
                            )
                        },
                        mandatoryToAnswerCorrectly = q.mandatoryToAnswerCorrectly
                    )
                }
                // WELCOME makes ObneVelContent show the intro screen, and any earlier errorMessage
                // is cleared.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isLoading = false,
                    quiz = mappedQuiz,
                    quizStep = ObneVelViewModel.QuizStep.WELCOME,
                    errorMessage = null
                )
            }
            is Result2.Failure -> {
                val dialog =
                    viewModel.errors.map(response.error, errCodes = null)
                // This is launched rather than awaited, so run() returns before the dialog
                // finishes. A failure leaves quiz and quizStep unchanged.
                viewModel.viewModelScope.launch {
                    ShowErrorDialogCoroutine(
                        viewModel = viewModel,
                        title = dialog.title,
                        message = dialog.message
                    ).run()
                }
            }
        }

    }
}
