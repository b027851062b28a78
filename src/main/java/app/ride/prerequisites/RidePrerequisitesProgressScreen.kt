/*
 * Renders the ride prerequisites progress sheet from a RidePrerequisitesProgressUiState. It shows
 * a title, a subtitle, a step progress bar with a completed-of-total caption, and then either the
 * current step with Later and Continue buttons or a single OK button once the flow is finished.
 * RidePrerequisitesProgressFlow collects the view model's progressState and hands each value to
 * RidePrerequisitesProgressContent. That content composable holds no state and only reports taps
 * through its three callbacks. The sheet's close button and the OK button both call the view
 * model's onClose, while Later and Continue go to onLater and onContinue.
 */
package app.ride.prerequisites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ride.layout.ProgressBarColors
import app.ride.layout.StepProgressBar
import app.ui.theme.Colors
import app.ui.theme.AppTheme
import app.dorlenex.StringResources
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.Divider
import app.ui.tooltip.FieldState
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.PresetButton
import app.ui.tooltip.SheetCloseButton
import app.ui.tooltip.SheetExpansion
import app.ui.tooltip.SheetScaffold
import app.ui.theme3.ThemedSurface
import io.bratavo.voi.R
import io.bratavo.voi.ridePrerequisites.progressflow.PrerequisiteState
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel

/**
 * Draws everything from uiState alone, so the same state always gives the same layout, and it can
 * be previewed without a view model.
 */
@Composable
fun RidePrerequisitesProgressContent(
    uiState: RidePrerequisitesProgressUiState,
    onContinue: () -> Unit,
    onLater: () -> Unit,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.surface.raised.enabled,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_drag_handle),
            contentDescription = null,
            modifier = Modifier
                .padding(top = AppTheme.dimensions.spacing.small)
                .sizeIn(maxHeight = 4.dp),
            tint = AppTheme.colors.fill.neutral.soft.enabled
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.spacing.large),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.extraLarge))

            Text(
                text = uiState.title,
                style = AppTheme.typography.headline,
                color = AppTheme.colors.content.body.primary,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.small))
            Text(
                text = uiState.subtitle,
                style = AppTheme.typography.body,
                color = AppTheme.colors.content.body.secondary,
            )

            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.small))
            // Fraction of completed steps for the bar. With 2 of 5 done it is 2f / 5f = 0.4f. A
            // totalSteps of zero yields 0f rather than the NaN that 0f / 0f would produce.
            val progress = if (uiState.totalSteps > 0) {
                uiState.completedCount.toFloat() / uiState.totalSteps.toFloat()
            } else {
                0f
            }

            StepProgressBar(
                progress = progress,
                colors = ProgressBarColors(
                    Colors.progressIndicator.copy(alpha = 0.1f),
                    Colors.progressIndicator
                ),
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.extraSmall))
            // The resource is formatted with completedCount first and totalSteps second, so the
            // string's placeholders must expect that order.
            Text(
                text = StringResources.getFormattedString(
                    R.string.prerequisites_progress_completed_of_total,
                    uiState.completedCount,
                    uiState.totalSteps
                ),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.content.body.secondary,

            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.extraLarge))
            Divider()

            // Three outcomes: a finished flow shows only the OK button; an unfinished flow with a
            // current step shows that step and its buttons; an unfinished flow with a null
            // currentStep shows nothing below the divider.
            if (!uiState.isCompleted) {
                uiState.currentStep?.let { currentStep ->
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.extraLarge))
                    Text(
                        text = StringResources.getString(R.string.prerequisites_progress_next_step),
                        style = AppTheme.typography.label.copy(fontWeight = FontWeight.SemiBold),
                        color = AppTheme.colors.content.body.primary
                    )
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.extraLarge))

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The when is used as a value, so it must cover every PrerequisiteState
                        // case; a new case will not compile until it gets an icon here.
                        val iconRes = when (currentStep.action) {
                            is PrerequisiteState.IdentityVerification -> {
                                R.drawable.ic_camera_circle
                            }
                            is PrerequisiteState.AgeEstimation -> {
                                R.drawable.ic_person_circle
                            }
                            is PrerequisiteState.ObneVel -> {
                                // ObneVel and AddPaymentMethod share the information icon.
                                R.drawable.ic_information
                            }
                            is PrerequisiteState.AddPaymentMethod -> {
                                R.drawable.ic_information
                            }
                        }
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp),
                            tint = Colors.stepIcon
                        )
                        Spacer(modifier = Modifier.width(AppTheme.dimensions.spacing.medium))
                        Text(
                            text = currentStep.title,
                            style = AppTheme.typography.headline,
                            color = AppTheme.colors.content.body.primary
                        )
                    }
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.small))
                    // A non-null lastAttemptError replaces the subtitle, and the colour below
                    // tests the same null check, so error text is always shown in the error
                    // colour.
                    Text(
                        text = currentStep.lastAttemptError ?: currentStep.subtitle,
                        style = AppTheme.typography.body,
                        color = if (currentStep.lastAttemptError != null) {
                            AppTheme.colors.content.alert.error
                        } else {
                            AppTheme.colors.content.body.secondary
                        }
                    )
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.extraLarge))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(
                            AppTheme.dimensions.spacing.small
                        )
                    ) {
                        // Both buttons take weight 1f, so they split the row's width equally after
                        // the small spacing between them.
                        OutlinedButton(
                            modifier = Modifier
                                .weight(1f),
                            text = StringResources.getString(R.string.prerequisites_progress_action_later),
                            style = ButtonColor.BLACK,
                            onClick = onLater
                        )
                        PresetButton(
                            modifier = Modifier
                                .weight(1f),
                            text = StringResources.getString(R.string.prerequisites_progress_action_continue),
                            style = ButtonColor.BLACK,
                            onClick = onContinue
                        )
                    }
                }
            } else {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.extraLarge))
                // The finished state reuses onClose, so pressing OK acts exactly like the header's
                // close button.
                PresetButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = StringResources.getString(R.string.prerequisites_progress_action_ok),
                    style = ButtonColor.BLACK,
                    onClick = onClose
                )
            }
            // Fixed bottom space under the last control, whichever branch above was drawn.
            Spacer(modifier = Modifier.height(64.dp))
        }
    }
}

/**
 * Wires the view model's handlers to the sheet; the onClose reference is passed to both the header
 * and the content.
 */
@Composable
fun RidePrerequisitesProgressFlow(viewModel: RidePrerequisitesProgressViewModel) {
    // collectAsState with no initial value reads a StateFlow's current value, and each new
    // emission recomposes the sheet with the latest state.
    val progressState by viewModel.progressState.collectAsState()
    ThemedSurface {
        // The sheet starts with SheetExpansion.Collapsed and FieldState.Expanded and shows a
        // gesture handle, and its header holds only the close button.
        SheetScaffold(
            0,
            220,
            expansion = SheetExpansion.Collapsed,
            state = FieldState.Expanded,
            showsGestureHandle = true,
            header = {
                SheetCloseButton(onClick = viewModel::onClose)
            },
            content = {
                RidePrerequisitesProgressContent(
                    uiState = progressState,
                    onContinue = viewModel::onContinue,
                    onLater = viewModel::onLater,
                    onClose = viewModel::onClose
                )
            }
        )
    }

}
