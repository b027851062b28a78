/*
 * Keeps the state of one suspended doEndRideSession call on RideSessionKeeperImpl: the keeper, the
 * session id, the latest result and a step label. It resumes by calling doEndRideSession again.
 */
package io.bratavo.voi.ride

@Gw.d_2(
    c = "io.bratavo.voi.ride.RideSessionKeeperImpl",
    f = "RideSessionKeeper.kt",
    l = [217, 227],
    m = "doEndRideSession"
)
class DoEndRideSessionContinuation(
    val owner: RideSessionKeeperImpl,
    completion: Gw.c_2?
) : Gw.c_2(completion) {
    var keeper: RideSessionKeeperImpl? = null
    var sessionId: String? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of label and keeps its lower bits, just before the re-entry.
        label = label or Int.MIN_VALUE
        // Everything but the last argument is null or false; this object goes last.
        return owner.doEndRideSession(null, null, false, false, null, this)
    }
}
