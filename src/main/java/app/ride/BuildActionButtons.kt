/*
 * Builds the ordered list of bottom-sheet buttons and passes it to onButtonsChanged exactly once
 * per call. A complete-profile button, when requested, replaces every other button. Otherwise the
 * list may start with a cancel-reservation or reserve button, followed by an unlock button while
 * the vehicle is still locked. While shouldShowProgress is true, the reserve, cancel and unlock
 * buttons are built disabled, but the complete-profile button is always enabled.
 */
package app.ride

import analytics.CompleteProfileButtonClicked
import analytics.UnlockButtonClicked

import android.content.Context

import app.ui.tooltip.BottomSheetBarButton
import app.ui.tooltip.RideEventType
import app.ui.button.ButtonStyle

fun buildActionButtons(
    context: Context,
    showCompleteProfileButton: Boolean,
    isUnlocked: Boolean,
    hideReserveButtons: Boolean,
    reservationExpiresInMinutes: Int?,
    hasExpireReservation: Boolean,
    shouldShowProgress: Boolean,
    unlockButtonText: String,
    cancelReserveButtonText: String,
    onButtonsChanged: (List<BottomSheetBarButton>) -> Unit,
    reservationsOverTime: Boolean
) {
    // A fresh list is built on each call, so the callback always receives the full current set
    // rather than a diff.
    val config: MutableList<BottomSheetBarButton> = ArrayList()
    when {
        // This case takes precedence: the list holds only this button, whatever the unlock or
        // reservation state.
        showCompleteProfileButton -> {
            config += BottomSheetBarButton(
                style = ButtonStyle.CONTRAST,
                eventType = RideEventType.CompleteProfile,
                label = context.getString(2132017730),
                testTag = "preRideCompleteProfileButtonTestTag",
                enabled = true,
                analyticsEvent = CompleteProfileButtonClicked(),
            )
            onButtonsChanged(config)
        }
        else -> {
            // In the reservation slot, cancel wins over reserve when hasExpireReservation is true.
            // If neither applies and reservationExpiresInMinutes is null, no reservation button
            // appears at all.
            if (!hideReserveButtons) {
                if (hasExpireReservation) {
                    config += BottomSheetBarButton(
                        style = ButtonStyle.FILLED,
                        eventType = RideEventType.CancelReservation,
                        label = cancelReserveButtonText,
                        testTag = "preRideCancelReservationButtonTestTag",
                        enabled = !shouldShowProgress,
                    )
                } else {
                    if (reservationExpiresInMinutes != null) {
                        // first is the main label and second an optional second line built from
                        // the minutes. For example, with reservationsOverTime true, locked, and 15
                        // minutes, the main label matches the no-overtime case and the second line
                        // is formatted with "15".
                        val labels: Pair<String, String?> = when {
                            // Without overtime reservations no second line is shown, so here the
                            // minutes value only decides whether the button exists.
                            !reservationsOverTime -> Pair(context.getString(2132021110), null)
                            isUnlocked -> Pair(
                                context.getString(2132017412),
                                context.getString(2132021117, reservationExpiresInMinutes.toString())
                            )
                            else -> Pair(
                                context.getString(2132021110),
                                context.getString(2132021116, reservationExpiresInMinutes.toString())
                            )
                        }

                        config += BottomSheetBarButton(
                            style = ButtonStyle.FILLED, eventType = RideEventType.Reserve, label = labels.first, testTag = "preRideReserveButtonTestTag", enabled = !shouldShowProgress, label2 = labels.second,
                        )
                    }
                }
            }
            // Unlock is appended last, so it always follows any reservation button, and it is left
            // out once unlocked.
            if (!isUnlocked) {
                config += BottomSheetBarButton(
                    style = ButtonStyle.ACCENT, eventType = RideEventType.Unlock, label = unlockButtonText, testTag = "preRideUnlockButtonTestTag", enabled = !shouldShowProgress, analyticsEvent = UnlockButtonClicked(),
                )
            }
            // An empty list can be sent here, for example when unlocked with the reserve buttons
            // hidden.
            onButtonsChanged(config)
        }
    }
}
