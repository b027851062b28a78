/*
 * Renders the selfie tutorial screen inside IncodeModuleContainer with a close button: a centered
 * title and subtitle, a looping Lottie selfie animation, an instruction line and a single action
 * button. All text is resolved from the string resource ids held in SelfieTutorialUiState. The
 * button invokes onBack, while onNext and dark are handed to the container unchanged. Two previews
 * render the screen with fixed tutorial strings under the light and dark IncodeTheme.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.selfie_scan.state.SelfieTutorialUiState
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButtonContent

/**
 * Every id in uiState must name a string resource, because stringResource resolves each one during
 * composition. Typography is read from whatever IncodeTheme wraps the caller.
 */
@Composable
internal fun SelfieTutorialScreen(
    uiState: SelfieTutorialUiState,
    onBack: () -> Unit,
    onNext: (() -> Unit)?,
    dark: Boolean
) {
    IncodeModuleContainer(onNext = onNext, showCloseButton = true, dark = dark) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weighted spacers share the leftover vertical space in the ratio 0.5 : 1 : 1
                // : 0.4, a total of 2.9. With 290dp spare, the top gets 50dp, each spacer beside
                // the animation gets 100dp, and the bottom gets 40dp.
                Spacer(modifier = Modifier.weight(0.5F))

                Text(
                    text = stringResource(uiState.titleResId),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                    style = IncodeTheme.typography.h1
                )
                // The horizontal padding comes before the 4dp top padding, so the gap under the
                // title is added inside the same full-width slot.
                Text(
                    text = stringResource(uiState.subtitleResId),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 4.dp),
                    textAlign = TextAlign.Center,
                    style = IncodeTheme.typography.h2
                )

                Spacer(modifier = Modifier.weight(1F))

                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                ) {

                    val animationSpec = LottieCompositionSpec.RawRes(R.raw.onboard_sdk_lottie_tutorial_selfie_v2)
                    // The composition loads asynchronously and stays null until the raw resource
                    // is parsed. Until then LottieAnimation has nothing to draw.
                    val composition by rememberLottieComposition(animationSpec)
                    // With isPlaying true and IterateForever, progress keeps cycling from 0 to 1
                    // for as long as this composable stays on screen.
                    val progress by animateLottieCompositionAsState(
                        composition,
                        isPlaying = true,
                        iterations = LottieConstants.IterateForever
                    )
                    // Progress is passed as a lambda, so the per-frame state read happens when the
                    // animation draws, not in this composition. FillWidth scales the animation to
                    // the box width and lets the height follow its aspect ratio.
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier.wrapContentSize().align(Alignment.Center),
                        contentScale = ContentScale.FillWidth
                    )
                }

                Spacer(modifier = Modifier.weight(1F))

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(uiState.instructionTextResId),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        textAlign = TextAlign.Center,
                        style = IncodeTheme.typography.h2
                    )

                // This 24dp gap is fixed rather than weighted, so it stays constant while the
                // weighted spacers absorb changes in screen height.
                Spacer(modifier = Modifier.height(24.dp))

                    // mergeDescendants makes accessibility services announce the button and its
                    // label as one node.
                    ActionButtonContent(
                        modifier = Modifier.padding(bottom = 16.dp).semantics(mergeDescendants = true) {},
                        text = stringResource(uiState.buttonTextResId),
                        onClick = { onBack() }
                    )
                }
                Spacer(modifier = Modifier.weight(0.4F))
            }
        }
}

/**
 * Preview with fixed tutorial strings in the light theme. Both callbacks are no-ops.
 */
@Preview
@Composable
private fun PreviewSelfieTutorialScreenLight() {
    IncodeTheme(displayMode = DisplayMode.LIGHT) {
        SelfieTutorialScreen(
            uiState = SelfieTutorialUiState(
                titleResId = R.string.selfie_tutorial_title,
                subtitleResId = R.string.selfie_tutorial_subtitle,
                instructionTextResId = R.string.selfie_tutorial_instruction,
                buttonTextResId = R.string.selfie_tutorial_button
            ),
            onBack = {},
            onNext = {},
            dark = false
        )
    }
}

@Preview
@Composable
private fun PreviewSelfieTutorialScreenDark() {
    // Same content under the dark theme, with dark set to true so the container matches.
    IncodeTheme(displayMode = DisplayMode.DARK) {
        SelfieTutorialScreen(
            uiState = SelfieTutorialUiState(
                titleResId = R.string.selfie_tutorial_title,
                subtitleResId = R.string.selfie_tutorial_subtitle,
                instructionTextResId = R.string.selfie_tutorial_instruction,
                buttonTextResId = R.string.selfie_tutorial_button
            ),
            onBack = {},
            onNext = {},
            dark = true
        )
    }
}
