/*
 * Renders the ride bottom sheet as a lambda taking a scope, a composer and a changed flag. It
 * reads the active ride state, wraps three text callbacks in remembered wrapper objects, and
 * passes these wrappers together with the other constructor values straight to BottomSheet.
 */
package app.ui.lambdas2

import analytics.EventTracker
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.rides.ui.PrecheckActions
import app.rides.ui.PrecheckExtras
import forms.StringConsumer
import inputs.StringHandler
import io.bratavo.voi.ride.rides2.RideSheetState
import io.bratavo.voi.ride.rides2.TimerState
import vehicles.Vehicle

class RideSheetContent(val rideState: MutableState<RideSheetState.ActiveRideState?>,
val onUnlock: () -> Unit,
val stationsProvider: () -> Map<String, TimerState>,
val isEnabled: Boolean,
val onStationSelected: (Vehicle) -> Unit,
val onVehicleSelected: (Vehicle) -> Unit,
val onScanClick: () -> Unit,
val onHelpClick: () -> Unit,
val onNoteChanged: (String) -> Unit,
val onPhoneChanged: (String) -> Unit,
val onSearchClick: () -> Unit,
val onAddressChanged: (String) -> Unit,
val onMapClick: () -> Unit,
val onCommentChanged: (String) -> Unit,
val onLabelChanged: (String) -> Unit,
val onRefresh: () -> Unit,
val onClose: () -> Unit,
val onZoomChanged: (Float) -> Unit,
val rideActions: PrecheckExtras,
val rideEvents: PrecheckActions,
val rideLayout: EventTracker) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // With no active ride state nothing is emitted and no remember groups are opened.
        val state = rideState.value ?: return

        // Each callback wrapper is remembered and recreated only when its source callback changes.
        composer.startReplaceGroup(1312978282)
        // True when onPhoneChanged is not equal to the value seen at the previous composition.
        val phoneKeyChanged = composer.changed(onPhoneChanged)
        var phoneCallback = composer.rememberedValue()
        // On first composition the slot holds Composer.Empty, so the wrapper is created then as
        // well as after a change.
        if (phoneKeyChanged || phoneCallback === Composer.Empty) {
            phoneCallback = StringConsumer(onPhoneChanged, 1)
            composer.updateRememberedValue(phoneCallback)
        }
        // The unchecked cast relies on this group's slot holding only the wrapper stored just
        // above.
        val onPhoneCallback = phoneCallback as (String) -> Unit
        composer.endReplaceGroup()

        // Each wrapper has its own replace group, so its remembered slot stays apart from the
        // others.
        composer.startReplaceGroup(1312982091)
        val addressKeyChanged = composer.changed(onAddressChanged)
        var addressCallback = composer.rememberedValue()
        if (addressKeyChanged || addressCallback === Composer.Empty) {
            addressCallback = StringHandler(onAddressChanged, 4)
            composer.updateRememberedValue(addressCallback)
        }
        val onAddressCallback = addressCallback as (String) -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(1312971535)
        val commentKeyChanged = composer.changed(onCommentChanged)
        var commentCallback = composer.rememberedValue()
        if (commentKeyChanged || commentCallback === Composer.Empty) {
            // DelegatingFunction1 with mode 0 calls onCommentChanged and returns Unit, matching
            // the cast below.
            commentCallback = DelegatingFunction1(onCommentChanged, 0)
            composer.updateRememberedValue(commentCallback)
        }
        val onCommentCallback = commentCallback as (String) -> Unit
        composer.endReplaceGroup()

        // onNoteChanged and onLabelChanged go through unwrapped; the scope and changed arguments
        // are not used.
        BottomSheet(
            state,
            onUnlock,
            null,
            stationsProvider,
            isEnabled,
            onStationSelected,
            onVehicleSelected,
            onScanClick,
            onHelpClick,
            onNoteChanged,
            onPhoneCallback,
            onSearchClick,
            onAddressCallback,
            onMapClick,
            onCommentCallback,
            onLabelChanged,
            onRefresh,
            onClose,
            onZoomChanged,
            rideActions,
            rideEvents,
            rideLayout,
            composer,
            0,
        )
    }
}
