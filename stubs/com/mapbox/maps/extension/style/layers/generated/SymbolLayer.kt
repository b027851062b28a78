// A stand-in for the map SDK's symbol layer (not served): keeps the visibility, filter and icon
// image, size and offset that the code sets; nothing is drawn.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

class SymbolLayer(layerId: String) : Layer(layerId) {
    var visibility: Visibility? = null
        private set
    var filter: Expression? = null
        private set
    var iconSize: Double? = null
        private set
    var iconSizeAsExpression: Expression? = null
        private set
    var iconImageAsExpression: Expression? = null
        private set
    var iconOffset: List<Double>? = null
        private set

    fun visibility(value: Visibility): SymbolLayer = apply { visibility = value }

    fun filter(value: Expression): SymbolLayer = apply { filter = value }

    fun iconImage(value: Expression): SymbolLayer = apply { iconImageAsExpression = value }

    fun iconOffset(value: List<Double>): SymbolLayer = apply { iconOffset = value }

    fun iconSize(value: Double): SymbolLayer = apply {
        iconSize = value
        iconSizeAsExpression = null
    }

    fun iconSize(value: Expression): SymbolLayer = apply {
        iconSizeAsExpression = value
        iconSize = null
    }
}
