/*
 * Implements a callback that takes a country code and its UI state. invoke advances the shared
 * turn and phase counters, then calls handleCountrySelected, which advances them again.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

internal object CountrySelectedHandler : Function2<String, FormsCountrySelectorUiState.CountryUiState, Unit> {
	
	// Rolling counters that gate the guarded branches below.
	private var flow = 1
	private var turn = 1
	private var phase = 0
	private var mark = (flow + 87) % 128
	
	fun handleCountrySelected(countryCode: String, country: FormsCountrySelectorUiState.CountryUiState) {
		phase = (turn + 43) % 128
		val next = phase + 117
		turn = next % 128
		if (next % 2 == 0) {
			val failure = 73 / 0
		}
	}
	
	override fun invoke(p1: String, p2: FormsCountrySelectorUiState.CountryUiState) {
		// Traced from the initial values, next and turn both become 57. handleCountrySelected then
		// sets phase to 100 and turn to 89, and parity 1 leaves invoke without a throw.
		val next = phase + 57
		turn = next % 128
		val parity = next % 2
		handleCountrySelected(p1, p2)
		if (parity == 0) {
			throw NullPointerException()
		}
	}
	
}
