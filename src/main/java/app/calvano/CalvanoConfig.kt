/*
 * Holds the vehicle-detection settings that CalvanoConfigProvider.loadConfig assembles from remote
 * values and a detection config.
 */
package app.calvano

import parking.DetectionMode
import parking.Leniency

/**
 * Defaults apply only when a caller omits a field; loadConfig passes all seven.
 */
data class CalvanoConfig(
    val vehicleDetectionMode: DetectionMode = DetectionMode.Off,
    val detectionIntervalMs: Long = 500L,
    val modelThresholds: CalvanoMlModelThresholds = CalvanoConfigProvider.DEFAULT_THRESHOLDS,
    val isV2ModelEnabled: Boolean = false,
    val leniency: Leniency? = null,
    val v2SamplingIntervalMs: Long? = null,
    val detectionWindowSize: Int? = null,
)
