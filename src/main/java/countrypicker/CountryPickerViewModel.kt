/*
 * Holds the country picker's list state and its dismiss events. uiState joins the provider's
 * country list with its selected-country LiveData and marks the matching entry. onCloseClicked
 * sends a one-off DismissDialog through a shared flow for the screen to collect.
 */
package countrypicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.login.CountrySelector
import io.bratavo.voi.login.CountryInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CountryPickerViewModel(
    private val countriesProvider: CountrySelector
) : ViewModel() {

    /**
     * The list is read only once, at construction, and wrapped in flowOf, so only selection
     * changes produce new states. Until the LiveData yields its first value, the initial state
     * shows nothing selected.
     */
    val uiState: StateFlow<State> = combine(
        flowOf(countriesProvider.countries), countriesProvider.selectedCountry.asFlow()
    ) { countries, selectedCountry ->
        State(countriesList = countries.toListItems(country = selectedCountry))
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = State(
            countriesList = countriesProvider.countries.toListItems(
                country = null
            )
        )
    )

    /**
     * The flow has no replay and no buffer. An event emitted while nothing collects is dropped,
     * and while a collector is present, emit suspends until the event is received, which is why
     * onCloseClicked launches a coroutine.
     */
    val eventChannel: MutableSharedFlow<UiEvent> = MutableSharedFlow()

    val uiEvents = eventChannel.asSharedFlow()

    fun selectCountry(countryInfo: CountryInfo) {
        countriesProvider.selectCountry(countryInfo)
    }

    fun onCloseClicked() {
        viewModelScope.launch {
            eventChannel.emit(UiEvent.DismissDialog)
        }
    }

    data class State(val countriesList: List<CountriesListItem>)

    data class CountriesListItem(
        val countryInfo: CountryInfo,
        val isSelected: Boolean
    )

    sealed class UiEvent {
        data object DismissDialog : UiEvent()
    }

    companion object {
        fun List<CountryInfo>.toListItems(country: CountryInfo?): List<CountriesListItem> =
            map {
                // Matching uses equality, so every entry equal to the selection is marked, and
                // none is marked when the selection is null or not in the list.
                CountriesListItem(countryInfo = it, isSelected = it == country)
            }
    }
}
