/*
 * A string callback whose invoke sets flow, then calls handleSearch, and then checks a value
 * derived from phase.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

internal object SearchHandler : Function1<String, Unit> {
	
	// Rolling counters that gate the guarded branches below.
	private var flow = 1
	private var turn = 1
	private var phase = 0
	private var mark = (turn + 119) % 128
	
	fun handleSearch(query: String) {
		val next = flow + 103
		phase = next % 128
		if (next % 2 != 0) {
			throw NullPointerException()
		}
		val after = phase + 91
		flow = after % 128
		if (after % 2 == 0) {
			val failure = 63 / 0
		}
	}
	
	override fun invoke(query: String) {
		// Traced from the initial values, flow becomes 55. handleSearch computes next 158, so
		// phase is 30, and after is 121, leaving flow at 121. Back here next is 123, which is odd,
		// so invoke returns.
		flow = (phase + 55) % 128
		handleSearch(query)
		val next = phase + 93
		flow = next % 128
		if (next % 2 == 0) {
			throw NullPointerException()
		}
	}
	
}
