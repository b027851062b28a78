package navigation

import app.analytics3.MergeIfPendingMapActionHolder
import app.core.ServiceCallAdapter

/**
 * The holders of the actions that deep links and other screens leave for a screen to pick up:
 * the map camera, home, the current ride, identity verification and the bound vehicle.
 * reset() replaces every holder, dropping what is still pending.
 */
interface Actions {
    val map: MergeIfPendingMapActionHolder
    val home: ServiceCallAdapter
    val currentRide: ServiceCallAdapter
    val identityVerification: ServiceCallAdapter
    val vehicleBound: ServiceCallAdapter

    fun reset()
}
