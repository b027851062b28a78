/*
 * Closes the ride destination screen when invoked. It tracks a close event, empties the
 * destination suggestions and then emits a CloseScreen effect with both navigation flags off.
 */
package io.bratavo.voi.ride

import analytics.CloseScreenEvent

class ResetRideStateFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.r(arity, receiver, owner, name, signature, flags), () -> Unit {

    override fun invoke() {
        // The receiver must be a RideDestinationViewModel, or this cast throws a
        // ClassCastException before any step runs.
        val receiver = this.receiver as RideDestinationViewModel
        receiver.analyticsEventDispatcher.track(CloseScreenEvent())
        receiver.destinationSuggestionsManager.clear()
        receiver.effects.value = RideDestinationViewModel.ScreenEffect.CloseScreen(
            navigateToTargeting = false,
            navigateToHelp = false
        )
    }
}
