/*
 * Keeps the language-picker screen state in a private LiveData seeded with a default State, so its
 * value is not null before the first update. A screen close is expressed by putting CloseRequest
 * into the state's navigationRequest.
 */
package io.bratavo.voi.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feature.config.FeaturesRegistry
import locale.LanguagePreferences

internal class AppLanguageViewModel(
    private val languagePreferences: LanguagePreferences,
    private val featuresRegistry: FeaturesRegistry,
) : ViewModel() {
    private val state = MutableLiveData<State>().apply { value = State() }

    data class State(
        val selectedLanguage: LanguagePreferences.Language? = null,
        val languages: List<LanguagePreferences.Language> = emptyList(),
        val navigationRequest: NavigationRequest? = null,
    )

    sealed class NavigationRequest {
        object CloseRequest : NavigationRequest()
    }

    /**
     * Pairs a language with whether it is the current selection, for rendering one list row.
     */
    internal data class LanguageListItem(val lang: LanguagePreferences.Language, val isSelected: Boolean)
}
