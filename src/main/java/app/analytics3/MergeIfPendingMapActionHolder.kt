/*
 * Publishes map camera actions to a ServiceCallAdapter and merges a new AnimateCamera action into
 * one that is still pending. The previous action is the one rendered within the last 100 ms.
 * Failing that, it is the adapter's current value while its pending flag is set. Each render
 * cancels the old timer and starts a new one, so the window counts from the latest render. flow
 * casts the adapter's target, which must be a SingleEventLiveData of camera actions, or the cast
 * throws.
 */
package app.analytics3

import app.core.ServiceCallAdapter
import app.ui.text.SingleEventLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MergeIfPendingMapActionHolder(
    private val store: ServiceCallAdapter,
    private val scope: CoroutineScope
) : ScreenHandler<MapEvent.CameraAction> {

    private var lastAction: MapEvent.CameraAction? = null
    private var job: Job? = null

    override val flow: SingleEventLiveData<MapEvent.CameraAction>
        get() = (store.target as SingleEventLiveData<MapEvent.CameraAction>)

    override fun render(action: MapEvent.CameraAction) {
        val pervious = lastAction ?: (store.target as SingleEventLiveData<MapEvent.CameraAction>)
            .takeIf { it.pending.get() }?.value

        // A camera animation that is still pending is merged with the new one:
        // values missing from the new action are taken from the pending one.
        val mergedAction = (action as? MapEvent.CameraAction.AnimateCamera)?.let {
            // A non-animation action, or an animation with nothing to merge into, is published
            // unchanged.
            val previous = pervious as? MapEvent.CameraAction.AnimateCamera
            previous?.run {
                // Example: the pending action has zoom 15 and bearing 90, and the new one has only
                // latLng. The merged action keeps the new latLng with zoom 15 and bearing 90.
                // Padding is merged side by side only when both actions have padding. Otherwise
                // the new padding is used, or else the pending one.
                MapEvent.CameraAction.AnimateCamera(
                    latLng = action.latLng ?: previous.latLng,
                    zoomLevel = action.zoomLevel ?: previous.zoomLevel,
                    bearing = action.bearing ?: previous.bearing,
                    padding = previous.padding?.let { previousPadding ->
                        action.padding?.let { pendingPadding ->
                            MapEvent.CameraAction.CameraPadding(
                                left = pendingPadding.left ?: previousPadding.left,
                                right = pendingPadding.right ?: previousPadding.right,
                                top = pendingPadding.top ?: previousPadding.top,
                                bottom = pendingPadding.bottom ?: previousPadding.bottom
                            )
                        }
                    } ?: action.padding ?: previous.padding
                )
            }
        } ?: action

        lastAction = mergedAction

        job?.cancel()

        // The action only counts as pending for a short while after it was published.
        job = scope.launch {
            delay(100)
            lastAction = null
            job = null
        }

        store.render(mergedAction)
    }
}
