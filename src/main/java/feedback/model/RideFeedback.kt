/*
 * Collects one ride's feedback: rating, tags, comment and refund flag; rideId, vehicleId and newUx
 * have no defaults.
 */
package feedback.model

data class RideFeedback(
    val rideId: String,
    val vehicleId: String,
    val autoRefunded: Boolean? = null,
    val rideRate: SignalQuality? = null,
    val tags: List<FeedbackTag> = emptyList(),
    val comment: String? = null,
    val newUx: Boolean,
) {
}
