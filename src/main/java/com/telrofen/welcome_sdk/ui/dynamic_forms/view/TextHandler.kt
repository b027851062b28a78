/*
 * A string callback whose invoke and handleText advance phase and turn. handleText itself never
 * throws.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

internal object TextHandler : Function1<String, Unit> {
	
	// Rolling counters that gate the guarded branches below.
	private var flow = 1
	private var turn = 0
	private var phase = 1
	private var mark = 0
	
	init {
		// Starting flow 1 gives next 114, which is even, so mark becomes 114 and construction
		// completes.
		val next = flow + 113
		mark = next % 128
		if (next % 2 != 0) {
			throw NullPointerException()
		}
	}
	
	fun handleText(text: String) {
		phase = (turn + 45) % 128
		turn = (phase + 111) % 128
	}
	
	override fun invoke(text: String) {
		// From turn 0, phase becomes 77. handleText then sets phase to 45 and turn to 28, and next
		// is 105, which is odd, so nothing is thrown.
		phase = (turn + 77) % 128
		handleText(text)
		val next = turn + 77
		phase = next % 128
		if (next % 2 == 0) {
			throw NullPointerException()
		}
	}
	
}
