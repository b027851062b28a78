// A stand-in for the map SDK's camera bounds (not served): the box the camera is kept within.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class CoordinateBounds(val southwest: Point, val northeast: Point)

class CameraBoundsOptions private constructor(val bounds: CoordinateBounds?) {
    class Builder {
        private var bounds: CoordinateBounds? = null

        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun build() = CameraBoundsOptions(bounds)
    }
}
