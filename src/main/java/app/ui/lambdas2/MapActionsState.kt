/*
 * Holds the map screen's action callbacks in one object, and every callback defaults to a no-op.
 * Callers therefore override only the actions they handle, while the zoom-level and analytics
 * callbacks receive a value.
 */
package app.ui.lambdas2

import analytics.AnalyticsEvent

class MapActionsState(
    val onBack: () -> Unit = {},
    val onRefresh: () -> Unit = {},
    val onFilterClicked: () -> Unit = {},
    val onSearchClicked: () -> Unit = {},
    val onMapPreferencesClicked: () -> Unit = {},
    val onZoomLevelChanged: (Int) -> Unit = {},
    val onRecenter: () -> Unit = {},
    val onLegendClicked: () -> Unit = {},
    val onInfoClicked: () -> Unit = {},
    val onReportClicked: () -> Unit = {},
    val onParkingClicked: () -> Unit = {},
    val onHelpClicked: () -> Unit = {},
    val onSettingsClicked: () -> Unit = {},
    val onDismiss: () -> Unit = {},
    val onUIEvent: (AnalyticsEvent) -> Unit = {},
)
