/*
 * Captures the current zone's name once at construction and turns activity-score settings on if
 * they are off.
 */
package io.bratavo.voi.ridescore

import geo.GeoData

import analytics.AnalyticsEventDispatcher

import activityscore.ActivityScoreSettings

import kotlin.coroutines.CoroutineContext

import app.scope.ScopedViewModel as BaseViewModel

class GoToFastTrackDialogViewModel(
    coroutineContext: CoroutineContext,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    activityScoreSettings: ActivityScoreSettings,
    geoData: GeoData
) : BaseViewModel(coroutineContext) {

    /**
     * A missing zone yields the text "null", since toString is called on a nullable value.
     */
    val zoneName = geoData.zone.value?.name.toString()

    init {
        if (!activityScoreSettings.isEnabled()) {
            activityScoreSettings.enable()
        }
    }
}
