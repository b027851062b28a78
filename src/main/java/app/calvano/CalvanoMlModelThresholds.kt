/*
 * Holds the three float thresholds that loadConfig parses from remote JSON.
 */
package app.calvano

data class CalvanoMlModelThresholds(
    val fullVehicle: Float,
    val partialVehicle: Float,
    val noVehicle: Float
)
