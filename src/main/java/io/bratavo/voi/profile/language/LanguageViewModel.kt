/*
 * Drives a language picker: the offered languages are built once at construction, with the stored
 * language marked selected, and the list is exposed through a state flow. Clicking a language
 * rebuilds the list with only that one selected. The update action is enabled only when the
 * clicked language differs from the one read at construction. Confirming stores the selection and
 * emits a one-shot restart event.
 */
package io.bratavo.voi.profile.language

import app.feature.config.FeaturesRegistry
import app.feature.config.providerAsBoolean

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import locale.LanguagePreferences
import locale.LanguagePreferences.Language

import app.scope.ScopedViewModel as BaseViewModel

internal class LanguageViewModel(
    private val languagePreferences: LanguagePreferences,
    private val featuresRegistry: FeaturesRegistry,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    data class LanguageScreenState(
        val languages: List<LanguageListItem>,
        val canUpdateLanguage: Boolean
    )

    data class LanguageListItem(
        val lang: Language,
        val isSelected: Boolean
    )

    private val mutableState: MutableStateFlow<LanguageScreenState>
    val state: StateFlow<LanguageScreenState>

    sealed class LanguageEvent {
        data object RestartApplication : LanguageEvent()
    }

    private val mutableEvents: MutableSharedFlow<LanguageEvent>
    val events: SharedFlow<LanguageEvent>

    // Hebrew is only offered while its feature is enabled
    val languages = listOfNotNull(
        Language.ENGLISH,
        Language.SPANISH,
        Language.PORTUGUESE,
        Language.FRENCH,
        Language.DANISH,
        Language.GERMAN,
        Language.FINNISH,
        Language.ITALIAN,
        Language.SWEDISH,
        Language.NORWEGIAN,
        Language.DUTCH,
        if (featuresRegistry.hebrewLocaleFeature.providerAsBoolean()) Language.HEBREW else null
    )
    /**
     * Read once at construction; every later comparison uses this snapshot rather than a fresh
     * read.
     */
    val currentLanguage = languagePreferences.getLanguage()

    /**
     * Runs after languages and currentLanguage are set, because Kotlin runs property initialisers
     * and init blocks in declaration order.
     */
    init {
        val items = languages.map { LanguageListItem(it, it == currentLanguage) }

        // canUpdateLanguage starts false, so the update action stays off until a different
        // language is clicked.
        mutableState = MutableStateFlow(LanguageScreenState(items, false))
        state = mutableState.asStateFlow()

        mutableEvents = MutableSharedFlow()
        events = mutableEvents.asSharedFlow()
    }

    /** Selects [language]; the update is offered only for a language other than the app's. */
    fun onLanguageClicked(language: Language) {
        // Example: stored ENGLISH, click FRENCH gives FRENCH selected and true; clicking ENGLISH
        // again gives false.
        mutableState.value = LanguageScreenState(languages.map { LanguageListItem(it, it == language) }, language != currentLanguage)
    }

    /** Stores the selected language and asks for the app to restart in it. */
    fun onUpdateLanguageClicked() {
        // Returns without storing or emitting when no item is selected, as when the stored
        // language is not among the offered ones.
        val selected = mutableState.value.languages.firstOrNull { it.isSelected }?.lang ?: return
        languagePreferences.setLanguage(selected)
        // With no replay buffer, only collectors subscribed when this runs receive the event.
        launch { mutableEvents.emit(LanguageEvent.RestartApplication) }
    }
}
