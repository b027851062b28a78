/*
 * Draws a rounded gray helmet panel with a close button in its top-right corner, then shows either
 * a confirmation view or a locked view depending on isDone. The caller owns all state, isDone and
 * isProcessing, and reacts to the callbacks. The only state these functions keep is the remembered
 * Lottie composition. In the locked view, the black button reports acknowledgement through
 * onAcknowledged. The outlined button calls onRetry and is disabled while processing.
 */
package ride

import material.Button2
import material.MaterialText
import app.dorlenex.StringResources
import app.browser.AppUtils
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.CornerShapes
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalTheme
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.PresetButton
import app.ui.tooltip.AspectImage
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun HelmetSelfieScreen(
    isDone: Boolean,
    isProcessing: Boolean,
    onAcknowledged: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(Colors.gray, CornerShapes.size25)
            .padding(Dimens.spaceLarge)
            .wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The close button shares the Box with the content and is pinned TopEnd, so it overlaps
        // the top-right corner of whichever content is showing.
        Button2(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag("helmetSelfieCloseButtonTestTag"),
            leadingIcon = AppUtils.close2,
            onClick = onCancel,
        )

        // The lambda parameter shadows the outer isDone and receives the target state being
        // animated. During a transition, the old and new contents are composed together as they
        // fade.
        Crossfade(isDone) { isDone ->
            if (isDone) {
                // The OK button here reuses onCancel, so finishing from the confirmation view and
                // pressing the close button fire the same callback.
                HelmetSelfieDoneContent(onCancel)
            } else {
                HelmetSelfieLockedContent(isProcessing, onAcknowledged, onRetry)
            }
        }
    }
}

@Composable
fun HelmetSelfieDoneContent(onDone: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.wrapContentSize(),
    ) {
        AspectImage(id = R.drawable.img_helmet_selfie_done)
        // Vertical padding applies to both top and bottom, so this spacer is twice
        // Dimens.spaceLarge tall. For example, a value of 16.dp gives a 32.dp gap.
        Spacer(Modifier.padding(vertical = Dimens.spaceLarge))
        MaterialText(
            text = StringResources.getString(id = R.string.you_helmet_unlocked),
            modifier = Modifier.align(Alignment.Start),
            style = LocalTheme.current.h3,
        )
        Spacer(Modifier.padding(vertical = Dimens.spaceMedium))
        MaterialText(
            text = StringResources.getString(id = R.string.you_helmet_unlocked_description),
            modifier = Modifier.align(Alignment.Start),
            style = LocalTheme.current.b1,
        )
        Spacer(Modifier.padding(vertical = Dimens.spaceLarge))

        PresetButton(
            style = ButtonColor.BLACK,
            label = StringResources.getString(id = R.string.ok),
            onClick = onDone,
        )
    }
}

@Composable
fun HelmetSelfieLockedContent(
    isProcessing: Boolean,
    onAcknowledged: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.wrapContentSize().padding(top = Dimens.spaceLarge)
    ) {
        // The composition loads asynchronously and is null until the raw resource is parsed, and
        // LottieAnimation draws nothing until then. Since it is remembered, recompositions reuse
        // the loaded result.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.helmet_locked))
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .sizeIn(maxWidth = 100.dp, maxHeight = 100.dp)
            ,
            iterations = LottieConstants.IterateForever
        )

        Spacer(Modifier.padding(vertical = Dimens.spaceMedium))
        MaterialText(
            text = StringResources.getString(id = R.string.wear_helmet),
            style = LocalTheme.current.h3,
        )
        Spacer(Modifier.padding(vertical = Dimens.spaceMedium))
        MaterialText(
            text = StringResources.getString(id = R.string.wear_helmet_description),
            style = LocalTheme.current.b1,
        )
        Spacer(Modifier.padding(vertical = Dimens.spaceMedium))
        PresetButton(
            style = ButtonColor.BLACK,
            label = StringResources.getString(id = R.string.helmet_worn),
            onClick = onAcknowledged,
        )
        Spacer(Modifier.padding(vertical = Dimens.spaceMedium))
        // The crossfade swaps between the enabled unlock label and the disabled unlocking label.
        // Disabling while isProcessing is true stops onRetry from firing again until the caller
        // clears the flag.
        Crossfade(isProcessing) { isProcessing ->
            OutlinedButton(
                modifier = Modifier.testTag("helmetSelfieUnlockButtonTestTag"),
                enabled = !isProcessing,
                label = StringResources.getString(
                    id = if (isProcessing) R.string.unlocking_helmet
                    else R.string.unlock_the_helmet
                ),
                style = ButtonColor.BLACK,
                onClick = onRetry,
            )
        }
    }
}
