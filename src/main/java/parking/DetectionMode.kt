/*
 * Sealed set of detection modes; only Blocking carries data, its timeoutMs.
 */
package parking

sealed class DetectionMode {
    data object Advisory : DetectionMode()
    data class Blocking(val timeoutMs: Long) : DetectionMode()
    data object Off : DetectionMode()
}
