package model

/** The map screen's display state: whether vehicles other than the focused one are hidden. */
data class MapState(val hideOtherVehicles: Boolean = false)
