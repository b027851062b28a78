package app.map.vehicle

/** A vehicle's part in a group ride, shown on its marker: the host's, a guest's, or none. */
enum class VehicleRole { NONE, HOST, GUEST }
