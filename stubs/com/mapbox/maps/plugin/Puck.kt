// A stand-in for the map SDK's location puck settings (not served): plain values.
package com.mapbox.maps.plugin

import com.mapbox.maps.ImageHolder

enum class PuckBearing { HEADING, COURSE }

data class LocationPuck2D(
    val topImage: ImageHolder? = null,
    val bearingImage: ImageHolder? = null,
    val shadowImage: ImageHolder? = null,
    val scaleExpression: String? = null,
    val opacity: Float = 1f,
)
