package activityscore

import activityscore2.ActivityScoreBadge

/**
 * Abstraction for storing activity score related information.
 */
interface ActivityScoreStorage {
    /** Whether the first time badge received user dialog was shown already */
    fun isFirstTimeBadgeShown(): Boolean

    /** Mark that the first time badge received user dialog was shown already */
    fun markFirstTimeBadgeShown()

    /** Whether the first time dialog of the given badge was shown already */
    fun isFirstTimeDialogShown(type: ActivityScoreBadge): Boolean

    /** Mark that the first time dialog of the given badge was shown already */
    fun markFirstTimeDialogShown(type: ActivityScoreBadge)
}
