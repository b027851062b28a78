/*
 * Marks the first-time badge as shown when constructed, if it was not already marked, and captures
 * the current zone id as a text label.
 */
package activityscore3

import activityscore.ActivityScoreStorage
import analytics.EventTracker
import app.geo.AreaStatusProvider
import app.scope.ScopedViewModel
import kotlin.coroutines.CoroutineContext

class ActivityScoreBaseViewModel(
    coroutineContext: CoroutineContext,
    val analyticsEventDispatcher: EventTracker,
    activityScoreSettings: ActivityScoreStorage,
    geoData: AreaStatusProvider
) : ScopedViewModel(coroutineContext) {

    /**
     * Read once at construction; a missing state or zone id becomes the string "null", because
     * toString is called on a nullable value.
     */
    val geoLabel: String = geoData.getState().value?.zoneId.toString()

    init {
        if (!activityScoreSettings.isFirstTimeBadgeShown()) {
            activityScoreSettings.markFirstTimeBadgeShown()
        }
    }

}
