package io.bratavo.voi.obneVel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.updateValue
import locale.LanguagePreferences
import app.result.Result2

@HiltViewModel
class ObneVelViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    languagePreferences: LanguagePreferences
) : ViewModel(), CoroutineScope {

    /**
     * Tying the scope to viewModelScope cancels the load and answer delays when the view model is
     * cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    init {
        // Without a quizId nothing is fetched and quiz stays null.
        savedStateHandle.get<String>("quizId")?.let { quizId ->
            launch {
                _viewState.updateValue { copy(loading = true) }
                val language = languagePreferences.selectedLanguage.code
                when (val result = repository.fetchObneVel(quizId, language, analytics.createTrace("ObneVel", "GET_SAFETY_QUIZ", null))) {
                    is Result2.Success -> {
                        _viewState.updateValue { copy(loading = false) }
                        _viewState.updateValue { copy(quiz = result.value) }
                    }
                    is Result2.Failure -> {
                        _viewState.updateValue { copy(loading = false) }
                        with(errorResourceProvider.resolve(result.error, null)) {
                            _navigationEvent.value = QuizEvent.ShowError(title, message)
                        }
                    }
                }
            }
        }
    }

    fun performBackPressed() {
        // Leaving is allowed only after the last question was answered correctly; otherwise back
        // does nothing.
        val navigationEvent = if (viewState.navigationAction == NavigationAction.FINISH) QuizEvent.ObneVelAnswerNone else QuizEvent.NoEvent
        _navigationEvent.value = navigationEvent
    }

    fun handleQuestionWithMandatoryCorrectAnswer(question: QuestionGroup, option: QuizQuestion, quiz: Quiz) {
        launch {
            // A wrong pick is marked and the quiz stays on this question until the correct option
            // is chosen.
            if (!option.isCorrect) {
                updateOption(question, question.questionId, true) { it.answerId == option.answerId }
                return@launch
            }
            updateOption(question, question.questionId, false) { it.answerId == option.answerId }
            // short pause before moving on
            delay(500L)
            // Example: with 3 groups, index 1 gives ShowQuestion(2); index 2 finishes. An
            // unmatched groupId gives -1, then ShowQuestion(0).
            val index = quiz.questionGroup.indexOfFirst { it.groupId == option.groupId }
            if (index < quiz.questionGroup.size - 1) {
                _navigationEvent.value = QuizEvent.ShowQuestion(index + 1)
            } else {
                // FINISH is set before completing, so back already leaves while completion runs.
                _viewState.updateValue { copy(navigationAction = NavigationAction.FINISH) }
                launch { completeQuiz() }
            }
        }
    }

    data class ViewState(
        val loading: Boolean = false,
        val quiz: Quiz? = null,
        val navigationAction: NavigationAction? = null
    )

    data class Quiz constructor(
        val questionsCount: Int,
        val questionGroup: List<QuestionGroup>
    )

    data class QuestionGroup(
        val groupId: String, val question: String,
        val questionId: String, val options: List<QuizQuestion>
    )

    data class QuizQuestion(
        val answerId: String, val groupId: String,
        val answer: String, val isCorrect: Boolean
    )

    sealed class QuizEvent {
        class ShowQuestion(val index: Int) : QuizEvent()
        data object ObneVelAnswerNone : QuizEvent()
        class ShowError(val title: String, val message: String) : QuizEvent()
        data object NoEvent : QuizEvent()
    }
}
