package app.actions

import app.analytics3.MapEvent
import app.ui.text.SingleEventLiveData

/**
 * A holder of the map events left for a screen: render publishes one, the screen observes flow.
 */
interface ActionSink {
    fun render(action: MapEvent)

    fun getFlow(): SingleEventLiveData<MapEvent>
}
