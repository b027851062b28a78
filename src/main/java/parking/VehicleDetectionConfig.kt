/*
 * Defaults leave detection Off, with leniency, samplingIntervalMs and detectionWindowSize all
 * null.
 */
package parking

data class VehicleDetectionConfig(
    val mode: DetectionMode = DetectionMode.Off,
    val leniency: Leniency? = null,
    val samplingIntervalMs: Long? = null,
    val detectionWindowSize: Int? = null,
)
