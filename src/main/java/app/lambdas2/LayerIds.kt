package app.lambdas2

import karta.VehicleType

/** The style layer that draws a vehicle layer's markers (the base layer of its karta layers). */
object LayerIds {
    fun idOf(layer: VehicleType): String = "karta-${layer.value}-base-layer"
}
