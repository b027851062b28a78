/*
 * When the owning Compose effect is disposed, looks up the FlowState tied to the held MapView and
 * releases it.
 */
package app.cancel

import androidx.compose.runtime.DisposableEffectResult
import app.text.FlowState
import com.mapbox.maps.MapView

class MapViewDisposer(
    @JvmField val value: MapHostState,
    @JvmField val handle: MapView
) : DisposableEffectResult {
    override fun dispose() {
        val analytics = FlowState.of(handle)
        analytics.release()
    }
}
