package app.ui.tooltip

import analytics.AnalyticsEvent3
import app.ui.button.ButtonStyle

/**
 * One button in the sheet's bar; the analytics event and sub text default to null.
 */
internal data class BottomSheetBarButton(
    val type: ButtonStyle,
    val action: RideEventType,
    val text: String,
    val testTag: String?,
    val isEnabled: Boolean,
    val analyticsEvent: AnalyticsEvent3? = null,
    val subText: String? = null,
)
