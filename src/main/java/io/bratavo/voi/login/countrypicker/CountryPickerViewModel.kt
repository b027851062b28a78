/*
 * Exposes the country list for a picker with the selected country marked, plus a stream of one-off
 * events. The list from countriesProvider is combined with the selected-country LiveData turned
 * into a flow, and each emission becomes a State.
 */
package io.bratavo.voi.login.countrypicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import countries.CountriesProvider

import io.bratavo.voi.login.CountryInfo

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

internal class CountryPickerViewModel(
    private val countriesProvider: CountriesProvider
) : ViewModel() {

    data class State(val countriesList: List<CountriesListItem>)

    data class CountriesListItem(val countryInfo: CountryInfo, val isSelected: Boolean)

    sealed class Event {
        data object DismissDialog : Event()
    }

    /**
     * With no replay, an event emitted while nothing collects is not kept for later collectors.
     */
    private val events = MutableSharedFlow<Event>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Until the selection emits, subscribers see the initial State with nothing selected;
     * collection stops 5000 ms after the last subscriber leaves.
     */
    val countriesList: StateFlow<State> =
        flowOf(countriesProvider.getCountries())
            .combine(countriesProvider.getSelectedCountry().asFlow()) { countries, selected ->
                State(
                    countriesList = toCountriesListItems(countries, selected)
                )
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = State(
                    countriesList = toCountriesListItems(countriesProvider.getCountries(), null)
                )
            )

    companion object {
        @JvmStatic
        fun toCountriesListItems(countries: List<CountryInfo>, selected: CountryInfo?) = countries.map {
            CountriesListItem(countryInfo = it, isSelected = it == selected)
        }
    }
}
