// A stand-in for the map SDK's image reference (not served): a drawable resource id.
package com.mapbox.maps

data class ImageHolder(val drawableId: Int?) {
    companion object {
        @JvmStatic
        fun from(drawableId: Int): ImageHolder = ImageHolder(drawableId)
    }
}
