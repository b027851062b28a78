/*
 * Analytics event carrying a photo capture session's summary and detection settings, with a
 * hand-written hashCode and toString.
 */
package analytics

import app.veldedex.CaptureAttemptTracker

internal data class CalvanoSessionSummaryEvent(
    val rideId: String?,
    val photoCapturingSessionId: String?,
    val summary: CaptureAttemptTracker.Summary,
    val detectionMode: String,
    val leniencyTargetFpr: Double?,
    val detectionWindowSize: Int?,
    val samplingIntervalMs: Long?,
) : AnalyticsEvent {

    // The trailing factor accounts for the sender slot, which is always null.
    override fun hashCode(): Int {
        // Folds the seven properties in declaration order, multiplying by 31 before adding each
        // hash and using 0 for a null field; equals still comes from the data class over these
        // same seven properties.
        var result = rideId?.hashCode() ?: 0
        result = result * 31 + (photoCapturingSessionId?.hashCode() ?: 0)
        result = result * 31 + summary.hashCode()
        result = result * 31 + detectionMode.hashCode()
        result = result * 31 + (leniencyTargetFpr?.hashCode() ?: 0)
        result = result * 31 + (detectionWindowSize?.hashCode() ?: 0)
        result = result * 31 + (samplingIntervalMs?.hashCode() ?: 0)
        return result * 31
    }

    /**
     * Always ends with sender=null, matching the extra slot that hashCode multiplies in.
     */
    override fun toString(): String =
        "CalvanoSessionSummary(rideId=" + rideId + ", photoCapturingSessionId=" + photoCapturingSessionId +
            ", summary=" + summary + ", detectionMode=" + detectionMode + ", leniencyTargetFpr=" + leniencyTargetFpr +
            ", detectionWindowSize=" + detectionWindowSize + ", samplingIntervalMs=" + samplingIntervalMs +
            ", sender=null)"
}
