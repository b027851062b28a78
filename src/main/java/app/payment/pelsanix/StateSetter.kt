package app.payment.pelsanix

import androidx.compose.runtime.MutableState

/**
 * Writes the received value into [state]: for [kind] 0 a String, otherwise a List
 * (skipped when there is no state).
 */
internal class StateSetter(
	private val state: MutableState<Any?>?,
	private val kind: Int,
) : Function1<Any?, Unit> {
	override fun invoke(msg: Any?) {
		when (kind) {
			// Kind 0 needs a non-null state and a String message.
			0 -> state!!.value = msg as String
			else -> {
				// A null message sets the state to null. A null state is ignored.
				val list = msg as List<*>?
				if (state != null) {
					state.value = list
				}
			}
		}
	}
}
