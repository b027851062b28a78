package app.rides.ui

import analytics.AnalyticsEvent
import app.contentcard.ContentCard
import app.payment.button.EmbedAction

/**
 * User actions on the precheck/payment screen.
 */
class PrecheckActions(
    /** Invoked by the optional child seat row of the action list. */
    val onChildSeatAction: () -> Unit = {},

    /** Invoked by the parking photo row of the action list. */
    val onParkingPhotoAction: () -> Unit = {},

    /** Invoked by the reaction test row of the action list. */
    val onReactionTestAction: () -> Unit = {},

    /** Invoked by the optional vehicle onboarding row of the action list. */
    val onVehicleOnboardingAction: () -> Unit = {},

    /** Passed to each pricing payment section. */
    val onVehicleAction: () -> Unit = {},

    /** Passed to each pricing payment section. */
    val onStepAction: (sectionId: String, step: AnalyticsEvent) -> Unit = { _, _ -> },

    /** Called once when a content card is shown. */
    val onItemAction: (ContentCard?) -> Unit = {},

    /** Called from the content card's action callback. */
    val onSlowZoneAction: (ContentCard?) -> Unit = {},

    val onRetryAction: () -> Unit = {},

    /** Forwarded to the Oyster embed. */
    val onPricingAction: (EmbedAction) -> Unit = {},
)
