/*
 * Holds the handlers that deep-link navigation and map events are published through. reset creates
 * a fresh instance for every property and must run before any property is read, because they are
 * lateinit and reading one earlier throws. The camera handler has no field of its own and returns
 * the map holder, so camera actions go through that holder's merging of pending animations.
 */
package app.analytics3

import app.core.ServiceCallAdapter
import app.ui.text.SingleEventLiveData
import navigation.Actions
import kotlinx.coroutines.MainScope

internal class DeepLinkActionHolders :
    Actions, MapScreenHandlers {
    override lateinit var map: MergeIfPendingMapActionHolder
    override lateinit var home: ServiceCallAdapter
    override lateinit var currentRide: ServiceCallAdapter
    override lateinit var identityVerification: ServiceCallAdapter
    private lateinit var rideDestination: ServiceCallAdapter
    override lateinit var vehicleBound: ServiceCallAdapter

    /** The map's camera updates go through the map holder. */
    override val cameraUpdateHandler: ScreenHandler<MapEvent.CameraAction>
        get() = map
    override lateinit var reservationHandler: ScreenHandler<MapEvent.ReturnPrompt>
    override lateinit var prerequisiteHandler: ScreenHandler<MapEvent.Prerequisite>
    override lateinit var animateCameraHandler: ScreenHandler<MapEvent.Paused>
    override lateinit var dismissHandler: ScreenHandler<MapEvent.Dismissed>

    override fun reset() {
        // Each reset gives the map holder a new ServiceCallAdapter and a new MainScope, so it
        // starts with no pending action or timer.
        map = MergeIfPendingMapActionHolder(ServiceCallAdapter(), MainScope())
        home = ServiceCallAdapter()
        currentRide = ServiceCallAdapter()
        identityVerification = ServiceCallAdapter()
        rideDestination = ServiceCallAdapter()
        vehicleBound = ServiceCallAdapter()
        reservationHandler = EventHolder()
        prerequisiteHandler = EventHolder()
        animateCameraHandler = EventHolder()
        dismissHandler = EventHolder()
    }

    /** Publishes each event of one MapEvent subgroup to its flow, as the other holders do. */
    private class EventHolder<T : MapEvent> : ScreenHandler<T> {
        override val flow = SingleEventLiveData<T>(null)

        override fun render(event: T) {
            flow.postValue(event)
        }
    }
}
