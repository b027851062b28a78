/*
 * Holds a capacity and a used count as plain integers and is compared by value.
 */
package app.geo

data class ParkingOccupancy(val capacity: Int, val used: Int)
