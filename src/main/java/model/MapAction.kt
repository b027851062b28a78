package model

import map.geo.GeoPoint

/** A camera action the map screen asks the map to carry out. */
sealed class MapAction {
    data class MoveCamera(val target: GeoPoint, val zoom: Double) : MapAction()
    object Recenter : MapAction()
}
