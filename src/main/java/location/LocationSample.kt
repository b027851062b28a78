/*
 * Holds one location fix: position, time, and optional accuracy, speed and mock-provider flag.
 */
package location

data class LocationSample(
    val latitude: Double,
    val longitude: Double,
    val time: Long,
    val accuracy: Float?,
    val speed: Float?,
    val isFromMockProvider: Boolean?
) {
    /**
     * The label printed differs from the class name.
     */
    override fun toString(): String =
        "VoiLocation(latitude=$latitude, longitude=$longitude, time=$time, accuracy=$accuracy, speed=$speed, isFromMockProvider=$isFromMockProvider)"
}
