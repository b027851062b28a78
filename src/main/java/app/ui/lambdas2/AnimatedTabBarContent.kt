/*
 * Draws the bottom slot of the map tab bar as the content of an AnimatedContent transition, keyed
 * on whether an info card is visible. When the card is shown it takes the whole slot. Otherwise
 * the ride phase from uiState picks the layout: up to two equal-width buttons while idle, the
 * caller's own content during precheck, or at most one small centered button during an active
 * ride. Clicks go straight to the callbacks in MapActionsState. The class keeps no state and reads
 * MapOverlayState flags each time it composes.
 */
package app.ui.lambdas2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.dorlenex.StringResources
import app.rides.ui.RidePhase
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.button.HorizontalAlignment
import app.ui.theme3.ThemedSurface
import io.bratavo.voi.R

internal class AnimatedTabBarContent(
    private val callbacks: MapActionsState,
    private val uiState: MapOverlayState,
    private val content: @Composable () -> Unit,
) {
    /**
     * The receiver matches the content lambda shape of AnimatedContent, and isCardVisible is the
     * state value of the branch being drawn.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(isCardVisible: Boolean) {
        if (isCardVisible) {
            MapControlsKt.InfoCard(
                onSettingsClicked = callbacks.onSettingsClicked,
                onHelpClicked = callbacks.onHelpClicked,
            )
        } else {
            // Read once here because both the idle branch and the active-ride branch use it.
            val showScanButton = uiState.showScanButton
            when (uiState.rides2Phase) {
                RidePhase.IDLE -> {
                    val showDalriTecButton = uiState.showDalriTecButton
                    // If neither flag is set, the idle phase draws nothing at all, not even the
                    // padded row or its 120 dp bottom padding.
                    if (showScanButton || showDalriTecButton) {
                        // The theme's size4 value serves as both the side padding and the gap
                        // between the buttons, and a fixed 120 dp is added below.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = ThemedSurface.ShapesLocal.current.fixed.size4)
                                .padding(bottom = 120.dp),
                            horizontalArrangement = Arrangement.spacedBy(ThemedSurface.ShapesLocal.current.fixed.size4),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Each button has weight 1, so two buttons split the row width equally
                            // and a single button fills it.
                            if (showScanButton) {
                                Button(
                                    modifier = Modifier.weight(1.0f),
                                    onClick = callbacks.onAddVehicleClicked,
                                    title = StringResources.load(R.string.add_vehicle_button_text),
                                    icon = R.drawable.qr_scanner,
                                    horizontalAlignment = HorizontalAlignment.START,
                                    buttonSize = ButtonSize.MEDIUM,
                                    style = ButtonStyle.FILLED,
                                )
                            }
                            // This button carries the test tag, calls onHelpClicked and uses the
                            // contrast style, while the add-vehicle button next to it is filled.
                            if (showDalriTecButton) {
                                Button(
                                    modifier = Modifier
                                        .weight(1.0f)
                                        .testTag(tag = "homeTabBarScanButtonTestTag"),
                                    onClick = callbacks.onHelpClicked,
                                    title = StringResources.load(R.string.scan_qr_start_ride_button_text),
                                    icon = R.drawable.ic_qr_code,
                                    horizontalAlignment = HorizontalAlignment.START,
                                    buttonSize = ButtonSize.MEDIUM,
                                    style = ButtonStyle.CONTRAST,
                                )
                            }
                        }
                    }
                }

                // During precheck the slot shows the content passed to the constructor, centered,
                // and no buttons.
                RidePhase.PRECHECK -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        content()
                    }
                }

                // All three active ride phases share one centered row holding at most one small
                // button.
                RidePhase.RESERVED,
                RidePhase.RIDING,
                RidePhase.PAUSED -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val showAddGuestScanButton = uiState.showAddGuestScanButton
                        // The add-guest flag takes priority over showScanButton. When it is set,
                        // the add-vehicle button is never drawn, and nothing at all is drawn
                        // unless inDalriTecMode is also true.
                        if (showAddGuestScanButton) {
                            // inDalriTecMode is read only inside the add-guest branch, so it has
                            // no effect when showAddGuestScanButton is false.
                            val inDalriTecMode = uiState.inDalriTecMode
                            if (inDalriTecMode) {
                                Button(
                                    modifier = Modifier.testTag(tag = "homeTabBarScanButtonTestTag"),
                                    onClick = callbacks.onHelpClicked,
                                    title = StringResources.load(R.string.scan_qr_start_ride_button_text),
                                    icon = R.drawable.ic_qr_code,
                                    horizontalAlignment = HorizontalAlignment.START,
                                    buttonSize = ButtonSize.SMALL,
                                    style = ButtonStyle.CONTRAST,
                                )
                            }
                        } else if (showScanButton) {
                            // This button has no weight, so it takes only the width of its
                            // content, and it uses the smaller qr_scanner_s icon.
                            Button(
                                onClick = callbacks.onAddVehicleClicked,
                                title = "Add vehicle",
                                icon = R.drawable.qr_scanner_s,
                                horizontalAlignment = HorizontalAlignment.START,
                                buttonSize = ButtonSize.SMALL,
                                style = ButtonStyle.FILLED,
                            )
                        }
                    }
                }
            }
        }
    }
}
