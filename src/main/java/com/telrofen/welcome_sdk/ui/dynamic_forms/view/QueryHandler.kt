/*
 * A string callback whose invoke moves turn and phase, calls handleQuery to move them again, and
 * then checks the result.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

internal object QueryHandler : Function1<String, Unit> {
	
	// Rolling counters that gate the guarded branches below.
	private var flow = 0
	private var turn = 1
	private var phase = 0
	private var mark = 1
	
	init {
		// Starting flow 0 gives next 41, which is odd, so mark becomes 41 and construction
		// completes.
		val next = flow + 41
		mark = next % 128
		if (next % 2 == 0) {
			throw NullPointerException()
		}
	}
	
	fun handleQuery(query: String) {
		phase = (turn + 73) % 128
		val next = phase + 63
		turn = next % 128
		if (next % 2 == 0) {
			val failure = 38 / 0
		}
	}
	
	override fun invoke(query: String) {
		// Traced from the initial values, turn becomes 47. handleQuery sets phase to 120 and turn
		// to 55, and then next is 157, which is odd, so invoke returns normally.
		turn = (phase + 47) % 128
		handleQuery(query)
		val next = phase + 37
		turn = next % 128
		if (next % 2 == 0) {
			throw NullPointerException()
		}
	}
	
}
