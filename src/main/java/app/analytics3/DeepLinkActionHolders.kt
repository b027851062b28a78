package app.analytics3

import app.core.ServiceCallAdapter
import navigation.Actions
import kotlinx.coroutines.MainScope

/**
 * Every lateinit holder throws until reset() has run once.
 */
internal class DeepLinkActionHolders :
    Actions {
    override lateinit var map: MergeIfPendingMapActionHolder
    override lateinit var home: ServiceCallAdapter
    override lateinit var currentRide: ServiceCallAdapter
    override lateinit var identityVerification: ServiceCallAdapter
    private lateinit var rideDestination: ServiceCallAdapter
    override lateinit var vehicleBound: ServiceCallAdapter

    /**
     * This swaps in fresh holders, dropping anything still pending. The map holder gets its own
     * MainScope for its delayed clear.
     */
    override fun reset() {
        map = MergeIfPendingMapActionHolder(ServiceCallAdapter(), MainScope())
        home = ServiceCallAdapter()
        currentRide = ServiceCallAdapter()
        identityVerification = ServiceCallAdapter()
        rideDestination = ServiceCallAdapter()
        vehicleBound = ServiceCallAdapter()
    }
}
