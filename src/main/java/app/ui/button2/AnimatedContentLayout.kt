/*
 * Renders the trip-feedback card: a full-width padded column holding the item's description, a
 * rate-trip prompt and a row of accept and decline icon buttons. Both buttons take their
 * ButtonState from the item's single FeedbackState, so once a choice is submitted one button shows
 * SUBMITTED and the other DISABLED. Clicks go straight to the constructor callbacks, and no state
 * is kept here. The class is itself a composable lambda on AnimatedVisibilityScope, so it can be
 * passed directly as animated content.
 */
package app.ui.button2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.compose.layout.PaddingModifiers
import app.common.ModifierHelpers
import app.browser.AppUtils
import app.dorlenex.AppTheme
import app.dorlenex.StringResources
import app.ride.pass.PassFeedbackItemDisplay
import app.ride.pass.PassFeedbackItemDisplay.FeedbackState
import app.ui.text.AppText
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width

/**
 * Captures the display item and both click handlers at construction, so a new instance is needed
 * to show changed feedback.
 */
class AnimatedContentLayout(
    private val uiState: PassFeedbackItemDisplay,
    private val onPositiveClick: () -> Unit,
    private val onNegativeClick: () -> Unit
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            modifier = PaddingModifiers.padding(
                Modifier.Companion.fillMaxWidth(1.0f),
                AppTheme.spacing().scale.contentPadding
            ),
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.n
        ) {
            AppText(
                text = uiState.description,
                modifier = Modifier.Companion.fillMaxWidth(1.0f),
                color = AppTheme.colors().palette.text.primary,
                style = AppTheme.typography().title
            )

            // The prompt gets itemSpacing above it through spacedFullWidth, which sets it apart
            // from the description.
            AppText(
                text = StringResources.resolve(R.string.pass_feedback_rate_trip),
                modifier = ModifierHelpers.spacedFullWidth(
                    Modifier.Companion,
                    AppTheme.spacing().scale.itemSpacing,
                    Modifier.Companion,
                    1.0f
                ),
                color = AppTheme.colors().palette.text.primary,
                style = AppTheme.typography().body,
                textAlign = TextAlign.d
            )

            // The button row is separated from the prompt by sectionSpacing, the larger gap used
            // here.
            Row(
                modifier = ModifierHelpers.spacedFullWidth(
                    Modifier.Companion,
                    AppTheme.spacing().scale.sectionSpacing,
                    Modifier.Companion,
                    1.0f
                ),
                horizontalArrangement = Arrangement.f,
                verticalAlignment = Alignment.k
            ) {
                // Maps feedback to the accept button. For example, SubmittedPositiveFeedback gives
                // SUBMITTED here and DISABLED for decline, while NotSubmittedFeedback leaves both
                // ENABLED. The when has no else branch, so any new FeedbackState value must be
                // handled here.
                val positiveIconState = when (uiState.feedback) {
                    FeedbackState.NotSubmittedFeedback -> ButtonState.ENABLED
                    FeedbackState.SubmittedPositiveFeedback -> ButtonState.SUBMITTED
                    FeedbackState.SubmittedNegativeFeedback -> ButtonState.DISABLED
                }

                val icon1 = ImageVector.vectorResource(R.drawable.ic_thumb_up)
                
                IconTextButton(
                    text = StringResources.resolve(R.string.generic_accept),
                    icon = icon1,
                    contentDescription = null,
                    state = positiveIconState,
                    onClick = onPositiveClick
                )

                // Emits an itemSpacing-wide node between the two buttons as a horizontal gap.
                AppUtils.emitLayoutNode(Modifier.Companion.width(AppTheme.spacing().scale.itemSpacing))

                // Mirrors the accept mapping so that the two buttons are never both SUBMITTED.
                // After negative feedback, decline shows SUBMITTED and accept DISABLED.
                val negativeIconState = when (uiState.feedback) {
                    FeedbackState.NotSubmittedFeedback -> ButtonState.ENABLED
                    FeedbackState.SubmittedPositiveFeedback -> ButtonState.DISABLED
                    FeedbackState.SubmittedNegativeFeedback -> ButtonState.SUBMITTED
                }

                val icon2 = ImageVector.vectorResource(R.drawable.ic_thumb_down_up)

                IconTextButton(
                    text = StringResources.resolve(R.string.generic_decline),
                    icon = icon2,
                    contentDescription = null,
                    state = negativeIconState,
                    onClick = onNegativeClick
                )
            }
        }
    }
}
