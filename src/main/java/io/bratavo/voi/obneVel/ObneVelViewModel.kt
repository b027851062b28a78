/*
 * Loads one quiz in init, keyed by the quizId argument or else the rider's current zone id, maps
 * the backend answer into Quiz, QuestionGroup and QuizQuestion values, and keeps them in a single
 * MutableLiveData of ViewState beside a MutableLiveData of one-off QuizEvents. Answering goes
 * through handleQuestionWithMandatoryCorrectAnswer, which marks the picked option through
 * updateOption and replaceGroup, then either moves the pager on or sets FINISH and sends the
 * completion. Every change copies the current ViewState, so it relies on the state never being
 * null, which the initial WELCOME state provides. All coroutines run in viewModelScope and stop
 * when the view model is cleared.
 */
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
import androidx.lifecycle.MutableLiveData
import analytics.EventTracker
import apicall.LoggingParams
import app.backend.apicall.BackendErrorResourceProvider
import app.geo.AreaStatusProvider
import app.resources.ResourceProvider
import errors.ErrorReporter
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.ApiObneVel
import io.bratavo.voi.backend.BackendApi
import locale.LanguagePreferences
import app.result.Result2
import app.ui.callbacks.RidePrerequisitesChecker

@HiltViewModel
class ObneVelViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    languagePreferences: LanguagePreferences,
    // The members below are the ones this screen's bindings and continuations call.
    internal val backendClient: BackendApi,
    geoData: AreaStatusProvider,
    val tracker: EventTracker,
    val errorReporter: ErrorReporter,
    internal val backendErrorResourceProvider: BackendErrorResourceProvider,
    internal val resources: ResourceProvider,
    /** The ride prerequisites checker: its dismiss after the completion fetches the zone's prerequisites again. */
    internal val loadingController: RidePrerequisitesChecker,
) : ViewModel(), CoroutineScope {

    internal val eventTracker get() = tracker

    /** The screen's state: one live data, read by the layout binding under its three names. */
    val viewState = MutableLiveData(ViewState(navigationAction = NavigationAction.WELCOME))
    private val _viewState get() = viewState
    val viewStateLiveData get() = viewState
    val mutableViewStateLiveData get() = viewState
    /**
     * Throws if the value is null; viewState is created with a value and updateValue only writes
     * non-null copies back.
     */
    fun currentState(): ViewState = viewState.value!!

    /** One-off events for the fragment (navigation, pager page, errors). */
    val events = MutableLiveData<QuizEvent>()
    private val _navigationEvent get() = events
    val navigationEvent get() = events

    /** The completion's logging parameters (type and state as the tree's completion names them). */
    internal val loggingParamsFactory = LoggingParamsFactory()

    class LoggingParamsFactory {
        // Only type and state reach the LoggingParams, as sender and extras.
        fun create(type: String, state: String, message: String?) = LoggingParams(sender = type, extras = state)
    }

    /**
     * Reads the current state, applies the change to a copy and writes it back; setting a LiveData
     * value must happen on the main thread, which the viewModelScope dispatcher is.
     */
    private fun MutableLiveData<ViewState>.updateValue(change: ViewState.() -> ViewState) {
        value = value!!.change()
    }

    /**
     * Delegating to viewModelScope lets the plain launch calls below be cancelled with the view
     * model.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    init {
        // Without a quizId nothing is fetched and quiz stays null.
        // The prerequisites check opens the quiz without a quizId: then it is the rider's zone's quiz.
        (savedStateHandle.get<String>("quizId") ?: geoData.getState().value?.zoneId)?.let { quizId ->
            launch {
                // The zone is read again here and stored; if the area state has no zone, zoneId
                // stays null and completeQuiz later sends nothing.
                _viewState.updateValue { copy(isLoading = true, quizId = quizId, zoneId = geoData.getState().value?.zoneId) }
                val language = languagePreferences.getLanguage().code
                // The user's language code goes with the request so the quiz texts come back in
                // that language.
                when (val result = backendClient.fetchObneVel(quizId, language, loggingParamsFactory.create("ObneVel", "GET_SAFETY_QUIZ", null))) {
                    is Result2.Success -> {
                        _viewState.updateValue { copy(isLoading = false) }
                        _viewState.updateValue { copy(quiz = result.value.toQuiz()) }
                    }
                    is Result2.Failure -> {
                        _viewState.updateValue { copy(isLoading = false) }
                        // The resolved title and message become a ShowError event, which the
                        // fragment receives but does not act on.
                        with(backendErrorResourceProvider.resolveErrorMessages(result.error as BackendException, null)) {
                            _navigationEvent.value = QuizEvent.ShowError(title, message)
                        }
                    }
                }
            }
        }
    }

    fun performBackPressed() {
        // Before FINISH a back press emits NoEvent, so the enabled callback swallows it and the
        // rider stays in the quiz; after FINISH ObneVelAnswerNone makes the fragment pop back.
        val navigationEvent = if (currentState().navigationAction == NavigationAction.FINISH) QuizEvent.ObneVelAnswerNone else QuizEvent.NoEvent
        _navigationEvent.value = navigationEvent
    }

    /**
     * A wrong pick is only marked WRONG and the page stays; a right pick is marked CORRECT and,
     * after a pause, advances or finishes.
     */
    fun handleQuestionWithMandatoryCorrectAnswer(question: QuestionGroup, option: QuizQuestion, quiz: Quiz) {
        launch {
            if (!option.hasCorrectAnswer) {
                updateOption(question, question.id, true) { it.optionId == option.optionId }
                return@launch
            }
            updateOption(question, question.id, false) { it.optionId == option.optionId }
            // short pause before moving on
            delay(500L)
            // The page index comes from the quiz passed in. With 3 groups, answering group index 1
            // sends ShowQuestion(2), while index 2 sets FINISH. If no group matches, -1 leads to
            // ShowQuestion(0).
            val index = quiz.questionGroups.indexOfFirst { it.groupId == option.groupId }
            if (index < quiz.questionGroups.size - 1) {
                _navigationEvent.value = QuizEvent.ShowQuestion(index + 1)
            } else {
                _viewState.updateValue { copy(navigationAction = NavigationAction.FINISH) }
                // The completion runs in its own coroutine, after the FINISH state is already set.
                launch { completeQuiz() }
            }
        }
    }

    /** Marks the picked option of [group] (wrong or right) in the quiz shown. */
    private fun updateOption(group: QuestionGroup, groupId: String, wrong: Boolean, picked: (QuizQuestion) -> Boolean) {
        // Every option matching picked is marked selected with the answer type; the others keep
        // their values.
        replaceGroup(groupId) {
            group.copy(questions = group.questions.map {
                if (picked(it)) it.copy(isSelected = true, answerType = if (wrong) AnswerType.WRONG else AnswerType.CORRECT) else it
            })
        }
    }

    private fun replaceGroup(groupId: String, change: (QuestionGroup) -> QuestionGroup) {
        // With no quiz loaded yet, nothing changes.
        val quiz = currentState().quiz ?: return
        // Groups are matched by id, and each one with that id is replaced.
        _viewState.updateValue { copy(quiz = quiz.copy(questionGroups = quiz.questionGroups.map { if (it.id == groupId) change(it) else it })) }
    }

    /** Shows [message] on [group]'s page (its action text, faded in by the page's binding). */
    internal fun showGroupMessage(group: QuestionGroup, message: String, showNextButton: Boolean, learnMoreAction: () -> Unit) {
        // Only the group's message and animateImage flag change.
        replaceGroup(group.id) { it.copy(message = message, animateImage = true) }
    }

    /** The tree's help for a wrongly answered question: its correct option is marked. */
    internal fun showQuestionHelp(question: QuizQuestion) {
        // The option's groupId is matched against group ids; if none matches, nothing is marked.
        val group = currentState().quiz?.questionGroups?.firstOrNull { it.id == question.groupId } ?: return
        // Every correct option gets the CORRECT look, and its isSelected flag is left as it was.
        replaceGroup(group.id) { it.copy(questions = it.questions.map { q -> if (q.hasCorrectAnswer) q.copy(answerType = AnswerType.CORRECT) else q }) }
    }

    /** Tells the backend the rider passed the quiz of the zone (the completion the tree sends as ApiObneVelCompletion). */
    private suspend fun completeQuiz() {
        val state = currentState()
        // A missing zoneId or quiz id returns before the request, so dismiss is not reached
        // either.
        val result = backendClient.completeQuiz(
            zoneId = state.zoneId ?: return,
            quizId = state.quiz?.id ?: return,
            loggingParams = loggingParamsFactory.create("ObneVel", "SAFETY_QUIZ_COMPLETE", null)
        )
        // A failed completion still reaches dismiss after the error event.
        if (result is Result2.Failure) {
            with(backendErrorResourceProvider.resolveErrorMessages(result.error as BackendException, null)) {
                events.value = QuizEvent.ShowError(title, message)
            }
        }
        // As the tree's completion of the other answer mode (HandleQuestionContinuation) does.
        loadingController.dismiss()
    }

    /**
     * The backend question id fills both id and groupId of a group and groupId and questionId of
     * its options, so lookups by either field find the same group.
     */
    private fun obnevel.ObneVel.toQuiz() = Quiz(
        id = quizId,
        isMandatory = mandatoryToAnswerCorrectly,
        questionGroups = questions.map { q ->
            QuestionGroup(
                id = q.questionId, groupId = q.questionId, title = q.title, imageUrl = q.picUrl,
                questions = q.options.map { o ->
                    QuizQuestion(optionId = o.id, groupId = q.questionId, questionId = q.questionId, text = o.content, hasCorrectAnswer = o.isCorrect)
                }
            )
        }
    )

    data class ViewState(
        val isLoading: Boolean = false,
        val quiz: Quiz? = null,
        val navigationAction: NavigationAction? = null,
        val quizId: String? = null,
        val zoneId: String? = null,
    ) {
        // Alias for navigationAction, with a matching copy overload.
        val navigation get() = navigationAction
        fun copy(navigation: NavigationAction?) = copy(navigationAction = navigation)
    }

    /**
     * WELCOME is the starting state and FINISH is set after the last group; this class never sets
     * QUIZ_ONGOING.
     */
    enum class NavigationAction { WELCOME, QUIZ_ONGOING, FINISH }

    /** An option's look: colour resources of its text and background (0: the layout's own). */
    enum class AnswerType(private val textColor: Int, private val backgroundColor: Int) {
        DEFAULT(0, 0),
        CORRECT(android.R.color.white, android.R.color.holo_green_dark),
        WRONG(android.R.color.white, android.R.color.holo_red_dark);

        class Colors(val textColor: Int, val backgroundColor: Int)
        /**
         * Bundles the entry's two colour resources for a binding to read.
         */
        fun colors() = Colors(textColor, backgroundColor)
    }

    data class Quiz constructor(
        val id: String,
        val questionGroups: List<QuestionGroup>,
        val isMandatory: Boolean,
    )

    /**
     * The message and animateImage fields start empty and are set by showGroupMessage.
     */
    data class QuestionGroup(
        val id: String, val groupId: String, val title: String, val imageUrl: String?,
        val questions: List<QuizQuestion>,
        val animateImage: Boolean = false,
        val message: String? = null,
    )

    data class QuizQuestion(
        val optionId: String, val groupId: String, val questionId: String,
        val text: String, val hasCorrectAnswer: Boolean,
        val answerType: AnswerType = AnswerType.DEFAULT,
        val isSelected: Boolean = false,
    )

    sealed class QuizEvent {
        /**
         * Zero-based pager page that the fragment scrolls to.
         */
        class ShowQuestion(val index: Int) : QuizEvent()
        data object ObneVelAnswerNone : QuizEvent()
        data object NextQuestion : QuizEvent()
        class ShowError(val title: String, val message: String) : QuizEvent()
        /**
         * Emitted for back presses that should do nothing.
         */
        data object NoEvent : QuizEvent()
    }
}
