/*
 * Maps an upstream value onto the state held by a live data target and writes only when the
 * computed state differs by equals. Kind 0 takes ride state updates and seeds helmet feedback with
 * the active ride's ride and vehicle ids. Any other kind copies a pending-call flag into the help
 * state's needAdditionalHelp. The kind must match the state type the live data holds, or the cast
 * inside the branch fails.
 */
package app.dispatch4

import androidx.lifecycle.J_2
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel
import io.bratavo.voi.help.HelpViewModel.HelpState
import io.bratavo.voi.ride.RideState
import feedback.model.RideFeedback

class RideStateSyncFunction(
    val liveData: J_2<*>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // The same instance serves live data holding different state types
        @Suppress("UNCHECKED_CAST")
        val target = liveData as J_2<Any?>
        return when (kind) {
            0 -> {
                val rideState = data as RideState
                val onTheRide = rideState as? RideState.OnTheRide
                // Ride states other than OnTheRide leave the live data untouched.
                if (onTheRide != null) {
                    val state = target.value
                    // A null current state stays null. Otherwise the collected feedback is
                    // replaced by a fresh RideFeedback built from only the ride and vehicle ids.
                    val nextValue = state?.let { currentState ->
                        (currentState as HelmetFeedbackViewModel.State).copy(
                            collectedFeedback = RideFeedback(
                                rideId = onTheRide.rideSession.id,
                                vehicleId = onTheRide.rideSession.vehicleId,
                            ),
                        )
                    }
                    // Assigning only on a change keeps equal values from being written again.
                    if (target.value != nextValue) {
                        target.value = nextValue
                    }
                }
                Unit
            }

            else -> {
                val hasPendingCall = data as Boolean
                val state = target.value as HelpState?
                val nextValue = state?.copy(needAdditionalHelp = hasPendingCall)
                // A null help state yields null, which equals the current null, so nothing is
                // written.
                if (target.value != nextValue) {
                    target.value = nextValue
                }
                Unit
            }
        }
    }
}
