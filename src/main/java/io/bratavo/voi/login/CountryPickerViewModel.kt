/*
 * Presents a country list with a selection flag on each item as reducer state. The initial state
 * comes from the provider's current countries, and a fetch started in the store's onScope block
 * replaces the list when it succeeds.
 */
package io.bratavo.voi.login

import androidx.lifecycle.ViewModel
import arch.ReducerStore
import common.CountriesProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class CountryPickerViewModel(
    private val countriesProvider: CountriesProvider
) : ViewModel() {

    sealed class Event {
        object Close : Event()
    }
    data class State(
        val countriesList: List<CountriesListItem>
    )
    data class CountriesListItem(
        val countryInfo: CountryInfo,
        val isSelected: Boolean
    )

    /**
     * The initial state shows countriesProvider.countries() with nothing selected. The onScope
     * block then loads fetchCountries() and passes the outcome to ShowCountriesCallback.
     */
    val countriesUiState = ReducerStore<State, Event>(
        initialState = State(buildCountriesList(countriesProvider.countries(), null)),
        onScope = {
            load(countriesProvider.fetchCountries(), null, ShowCountriesCallback())
        }
    )

    private val eventChannel = SingleLiveEvent<Event>()
    val events = eventChannel

    /**
     * An item is selected when it equals selectedCountryInfo. With null, every item gets
     * isSelected false, so three countries give three unselected items.
     */
    private fun buildCountriesList(
        countries: List<CountryInfo>,
        selectedCountryInfo: CountryInfo?
    ) =
        countries.map { CountriesListItem(it, it == selectedCountryInfo) }

    inner class ShowCountriesCallback() : (State, List<CountryInfo>, Throwable?) -> State {
        /**
         * On success the list is rebuilt from countriesProvider.countries() with nothing selected.
         * On any error the state comes back as an unchanged copy, so the earlier list stays on
         * screen.
         */
        override fun invoke(state: State, result: List<CountryInfo>, error: Throwable?): State =
            when (error) {
                null -> state.copy(countriesList = buildCountriesList(countriesProvider.countries(), null))
                else -> state.copy()
            }
    }
}
