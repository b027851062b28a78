/*
 * Pairs an optional vehicle id with optional vehicle details.
 */
package vehicles

data class CurrentRideVehicle(val id: String?, val details: Vehicle?)
