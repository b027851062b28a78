package activityscore2

/**
 * The reward the rider claimed: its type as the backend names it, and the amount it gave.
 */
data class ActivityScoreClaimedRewardResult(
    val type: String,
    val amount: Float,
)
