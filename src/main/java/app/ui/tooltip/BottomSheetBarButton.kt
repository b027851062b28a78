package app.ui.tooltip

import analytics.AnalyticsEvent
import app.ui.button.ButtonStyle

/**
 * One button in the sheet's bar; the analytics event and second label default to null.
 */
data class BottomSheetBarButton(
    val style: ButtonStyle,
    val eventType: RideEventType,
    val label: String,
    val testTag: String?,
    val enabled: Boolean,
    val analyticsEvent: AnalyticsEvent? = null,
    val label2: String? = null,
)
