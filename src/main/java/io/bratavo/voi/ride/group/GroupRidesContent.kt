/*
 * Renders the group rides screen from a UiState snapshot and hands every user action to a
 * caller-supplied callback instead of changing screen state itself. A header row shows the title
 * and an optional cancel button. Below it comes one item per group ride, with remembered local
 * state tracking which single ride item is expanded. When pre-check info exists, the pre-checked
 * vehicle item follows the rides. Without it, the screen shows an end-all button when there is
 * more than one ride, or an empty-state description when there are none.
 */
package io.bratavo.voi.ride.group

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

internal class GroupRidesContent(
    private val state: GroupRidesViewModel.UiState,
    private val onEndAll: () -> Unit,
    private val canGoBack: Boolean,
    private val onCancel: () -> Unit,
    private val onRideClick: (String) -> Unit,
    private val onEndRideClick: (String) -> Unit,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(Spacing.large)
                .animateContentSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                val maxRidesText = stringResource(2132018203)
                // When the state is e-bike only, the title gets a second string appended in
                // parentheses; otherwise the plain title is shown.
                val h2StringFull = if (state.isEbikeOnly) {
                    "${stringResource(2132018229)} ($maxRidesText)"
                } else {
                    stringResource(2132018229)
                }
                Text(
                    text = h2StringFull,
                    modifier = Modifier.weight(1f),
                    style = VoiTheme.typography.h2,
                )
                // Without back navigation, the cancel button is left out entirely rather than
                // shown disabled.
                if (canGoBack) {
                    TextButton(
                        modifier = Modifier.testTag("groupRidesCancelButtonTestTag"),
                        text = stringResource(2132017455),
                        size = ButtonSize.SMALL,
                        onClick = onCancel,
                    )
                }
            }
            Spacer(Modifier.height(Spacing.medium))

            // Id of the ride whose item is currently expanded, empty when none is
            val expandedRideId = remember { mutableStateOf("") }
            val groupRides = state.groupRides
            for (ride in groupRides) {
                val isEnding = state.endingRideIds.contains(ride.id)
                // A ride counts as active when it is the host ride or is paused, and this flag is
                // passed as the item's first argument.
                val isActive = ride.isHostRide || ride.isPaused
                val isExpanded = expandedRideId.value == ride.id
                // A ride already being ended can never be ended again. Otherwise a non-host ride
                // can always end, while the host ride can end only when it is the sole ride or is
                // parked. For example, an unparked host ride among 3 rides gives false, and the
                // same ride alone gives true.
                val canEnd = if (isEnding) false else !ride.isHostRide || groupRides.size <= 1 || ride.isParked
                DalriTecItem(
                    isActive,
                    isExpanded,
                    ride.id,
                    ride.vehicleCode,
                    ride.startTime,
                    { onRideClick(ride.id) },
                    isEnding,
                    canEnd,
                    ride.isParked,
                    {
                        // The item is collapsed before the end request is passed on, so the ride
                        // being ended does not stay expanded.
                        expandedRideId.value = ""
                        onEndRideClick(ride.id)
                    },
                    {
                        // Tapping the expanded ride collapses it, and tapping another ride expands
                        // that one while closing the previous one, so at most one item is open.
                        expandedRideId.value = if (expandedRideId.value == ride.id) "" else ride.id
                    },
                )
                Spacer(Modifier.height(Spacing.small))
            }

            val preCheckInfo = state.preCheckInfo
            // The pre-checked vehicle's buttons use onPrimaryAction and onSecondaryAction, and the
            // item receives the unlocking flag to show progress.
            preCheckInfo?.let {
                PreCheckedVehicleItem(
                    it.displayName,
                    it.shortName,
                    it.details,
                    it.pricePromise,
                    state.isUnlockingPreCheckVehicle,
                    onPrimaryAction,
                    onSecondaryAction,
                )
            }

            // End-all appears only with no pending pre-check and more than one ride. With exactly
            // one ride, that ride's own end action is the only way to end it.
            if (preCheckInfo == null && groupRides.size > 1) {
                Spacer(Modifier.height(Spacing.medium))
                // While an end-all is running, the button is disabled and its label switches to a
                // different string.
                val endAllEnabled = state.isEndAllInProgress.not()
                PrimaryButton(
                    modifier = Modifier.testTag("groupRidesEndAllButtonTestTag"),
                    enabled = endAllEnabled,
                    text = if (state.isEndAllInProgress) stringResource(2132017991)
                    else stringResource(2132018214),
                    color = ButtonColor.BLACK,
                    onClick = onEndAll,
                )
            }

            // The empty-state block needs both no pre-check info and no rides. With pre-check info
            // present, only the pre-checked vehicle item is shown.
            if (preCheckInfo == null &&
                groupRides.isEmpty()
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(Spacing.medium),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The quick-select count from the state fills the format argument of the
                    // description string.
                    val descriptionRunningHost =
                        stringResource(2132018213, state.dalriTecQuickSelectCount)

                    Text(
                        text = descriptionRunningHost,
                        style = VoiTheme.typography.body,
                    )
                    Spacer(Modifier.fillMaxWidth())
                }
            }
        }
    }
}
