// A stand-in for the map SDK's com.mapbox.common.Cancelable (not served).
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
