/*
 * Shows the tutorial step before barcode capture, inside the shared module container that holds
 * the back button and the enabled state. A title and subtitle sit at the top, then a looping
 * Lottie animation, then a hint and a button at the bottom. The screen keeps no state of its own.
 * Its only outputs are the back callback, passed straight to the container, and the
 * ContinueFromTutorial event sent through onEvent when the button is tapped.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButtonContent
import androidx.compose.ui.res.stringResource

/**
 * onBack is optional and is handed to the container unchanged; enabled is also only forwarded
 * there, so this function never checks either value itself.
 */
@Composable
internal fun CaptureBarcodeTutorialScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    enabled: Boolean,
) {
    IncodeModuleContainer(
        onBack = onBack,
        onBackVoiceOver = stringResource(id = R.string.onboard_sdk_tutorial_back_voice_over),
        backButtonPrimary = true,
        enabled = enabled
    ) {

        // The column fills the whole screen so that the weighted children below can divide the
        // height left over after the texts, hint and button are measured.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The text's width follows its content, so center alignment only changes how wrapped
            // lines line up with each other; the text block stays at the start edge.
            Text(
                text = stringResource(id = R.string.onboard_sdk_id_capture_barcode_tutorial_title),
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.title,
            )

            Text(
                text = stringResource(id = R.string.onboard_sdk_id_capture_tutorial_subtitle),
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.body,
            )

            // This spacer, the animation box and the lower spacer each have weight 1f, so they
            // share the leftover height equally. For example, 300dp left over gives each of them
            // 100dp.
            Spacer(modifier = Modifier.weight(1f))

            // aspectRatio(1f) asks for a square inside the width and weighted height this box is
            // given.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .aspectRatio(1f), contentAlignment = Alignment.Center) {
                // The composition is loaded from a raw resource and stays null until loading
                // finishes, so nothing is drawn before then.
                val lottieComposition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.onboard_sdk_id_capture_tutorial_barcode))
                // isPlaying set to true with IterateForever keeps the animation looping for as
                // long as the screen is shown.
                val lottieState = animateLottieCompositionAsState(
                    composition = lottieComposition,
                    isPlaying = true,
                    iterations = LottieConstants.IterateForever
                )
                LottieAnimation(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.Center),
                    composition = lottieComposition,
                    progress = { lottieState.value },
                    contentScale = ContentScale.Fit
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(id = R.string.onboard_sdk_id_capture_tutorial_hint),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = IncodeTheme.typography.body,
                )

                ActionButtonContent(
                    // The button's descendants are merged into a single accessibility node
                    modifier = Modifier
                        .padding(top = 38.dp, bottom = 16.dp)
                        .semantics(mergeDescendants = true) {},
                    onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromTutorial) },
                    title = stringResource(id = R.string.onboard_sdk_id_capture_lets_scan)
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun PreviewCaptureIntroScreen() {
    // PreviewLightDark draws this screen once in a light theme and once in a dark theme, using
    // empty callbacks and enabled set to true.
    CaptureBarcodeTutorialScreen(
        onEvent = { },
        onBack = { },
        enabled = true
    )
}
