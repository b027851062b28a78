/*
 * Keeps the state of one suspended endSession call on RideSessionKeeperImpl: the keeper, the ride
 * details action, the logging params, two flags, the latest result and a step label. It resumes by
 * calling endSession on owner again.
 */
package io.bratavo.voi.ride

import apicall.LoggingParams

@Gw.d_2(
    c = "io.bratavo.voi.ride.RideSessionKeeperImpl",
    f = "RideSessionKeeper.kt",
    l = [192, 201],
    m = "endSession"
)
class EndSessionContinuation(
    val owner: RideSessionKeeperImpl,
    completion: Gw.c_2?
) : Gw.c_2(completion) {
    var keeper: RideSessionKeeperImpl? = null
    var details: CurrentRideSessionViewModel.RideDetailsAction? = null
    var params: LoggingParams? = null
    var isForced: Boolean = false
    var isOffline: Boolean = false

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The top bit of label is set, and its lower bits kept, before the call below re-enters
        // endSession with this object as its last argument.
        label = label or Int.MIN_VALUE
        return owner.endSession(
            null,
            false,
            false,
            this
        )
    }
}
