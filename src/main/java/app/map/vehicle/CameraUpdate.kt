/*
 * Describes a camera change as a closed set of cases: an animation whose every field is optional
 * and defaults to null, or an empty update that carries nothing.
 */
package app.map.vehicle

import map.geo.GeoPoint

sealed class CameraUpdate {
    data class AnimateCamera(
        val target: GeoPoint? = null,
        val zoomLevel: Double? = null,
        val bearing: Bearing? = null,
        val cameraPadding: CameraPadding? = null,
    ) : CameraUpdate()

    sealed class Bearing {
        /**
         * The angle is private, so outside code can only compare or print it.
         */
        data class Direction(private val value: Double = 0.0) : Bearing()
    }

    object EmptyCameraUpdate : CameraUpdate()

    data class CameraPadding(
        val left: Int? = null,
        val right: Int? = null,
        val top: Int? = null,
        val bottom: Int? = null,
    )
}
