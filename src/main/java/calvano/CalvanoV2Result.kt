/*
 * Carries a model's first output, every output value and inference time.
 */
package calvano

import parking.Leniency

data class CalvanoV2Result(
    val score: Float,
    val thresholds: List<Float>,
    val modelDurationMs: Long?,
) {
    companion object {
        val outputSize = Leniency.entries.size + 1
    }
}
