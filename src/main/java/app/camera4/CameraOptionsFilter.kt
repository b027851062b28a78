/*
 * Single-method predicate deciding whether given Mapbox CameraOptions satisfy a condition.
 */
package app.camera4

import com.mapbox.maps.CameraOptions

internal fun interface CameraOptionsFilter {
    fun matches(cameraOptions: CameraOptions): Boolean
}
