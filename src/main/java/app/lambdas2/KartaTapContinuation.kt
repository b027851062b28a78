/*
 * Keeps the state of a suspended findFeatureAtPoint call on VehicleMapViewModel. The fields hold
 * the map, tap point, radius, source, layer state and loop position between suspensions, and
 * invokeSuspend re-enters that call with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas2

import app.map.vehicle.CameraSpec
import app.map.vehicle.LayerState
import karta.VehicleType
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "io.bratavo.mapbox.map.VoiMapboxViewModel", f = "VoiMapboxViewModel.kt", l = [603], m = "handleKartaTap")
class KartaTapContinuation(val owner: VehicleMapViewModel, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var viewModel: VehicleMapViewModel? = null
    var mapboxMap: MapboxMap? = null
    var tapPoint: Point? = null
    var clickRadiusPx: Double = 0.0
    var kartaSource: CameraSpec.Source? = null
    var layerState: LayerState? = null
    var iterator: Iterator<*>? = null
    var tappedItem: VehicleType? = null

    var label: Int = 0

    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets the sign bit and leaves the lower bits of label as they
        // were.
        this.label = label or Int.MIN_VALUE
        return VehicleMapViewModel.findFeatureAtPoint(
            this.owner, null, null, 0.0, null, null, this,
        )
    }
}
