package activityscore2

/**
 * The argument only picks the stateless base constructor; it stores nothing.
 */
data class ActivityScoreClaimedRewardResult(
    val type: DeviceStateProvider,
    val amount: Float,
) : ActivityScoreBase(0)
