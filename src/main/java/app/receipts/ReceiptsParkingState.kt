/*
 * Immutable UI state pairing a photo decision with a photo URL, a city name and an activity-score
 * flag, with value equality over all four.
 */
package app.receipts

import app.common.HashCombiner

class ReceiptsParkingState(
    val decision: PhotoDecision,
    val photoUrl: String,
    val cityName: String,
    val activityScoreEnabled: Boolean
) {
    /**
     * Default state: UNKNOWN decision, empty URL and city, and the score flag enabled.
     */
    constructor() : this(PhotoDecision.UNKNOWN, "", "", true)

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is ReceiptsParkingState &&
                    decision == other.decision &&
                    photoUrl == other.photoUrl &&
                    cityName == other.cityName &&
                    activityScoreEnabled == other.activityScoreEnabled
        } else {
            true
        }
    }

    /**
     * The flag's hash is added last without a 31 factor, after folding the decision, URL and city
     * through HashCombiner.
     */
    override fun hashCode(): Int {
        return activityScoreEnabled.hashCode() +
                HashCombiner.combine(HashCombiner.combine(decision.hashCode() * 31, 31, photoUrl), 31, cityName)
    }

    override fun toString(): String {
        return "ReceiptsParkingState(decision=$decision, photoUrl=$photoUrl, cityName=$cityName, activityScoreEnabled=$activityScoreEnabled)"
    }
}
