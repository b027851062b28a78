package app.ui.lambdas2

import app.rides.ui.ActiveRental

/** Passes the rental's id to [onResult]. */
internal class CallbackInvoker(
	private val onResult: (String) -> Unit,
	private val rental: ActiveRental,
) : Function0<Unit> {
	/**
	 * Reads rental.id on every call, so each call reports the current id.
	 */
	override fun invoke() {
		onResult(rental.id)
	}
}
