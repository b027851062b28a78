/*
 * Renders the age-assurance tutorial step of ID capture: a title and subtitle, three
 * icon-and-label rows, and a continue button, all inside the shared module container. The screen
 * holds no state of its own. Tapping the button only forwards ContinueFromAgeVerificationTutorial
 * through onEvent, so the caller decides what happens next. The back handler and the enabled flag
 * go to the container unchanged.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton

@Composable
internal fun CaptureAgeVerificationTutorialScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    enabled: Boolean,
) {
    IncodeModuleContainer(
        containerLabel = stringResource(R.string.onboard_sdk_tutorial_front_voice_over),
        onBack = onBack,
        shouldScroll = true,
        enabled = enabled,
    ) {
        Column(modifier = Modifier.fillMaxSize(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The weighted spacers split the leftover height in a 0.5:1:1 ratio, so the top gap is
            // half the size of each gap around the item list. For example, 250dp of spare height
            // gives 50dp at the top and 100dp to each of the other two.
            Spacer(modifier = Modifier.weight(0.5f))

            Text(
                text = stringResource(id = R.string.onboard_sdk_tutorial_age_assurance_title),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.title
            )

            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(id = R.string.onboard_sdk_tutorial_age_assurance_subtitle),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.subtitle
            )

            Spacer(modifier = Modifier.weight(1f))

            // The 24dp horizontal padding indents the three rows relative to the titles. The rows
            // are separated by fixed 16dp gaps rather than weights, so only the outer spacers
            // stretch.
            Column(modifier = Modifier.padding(horizontal = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                AgeVerificationTutorialItem(R.drawable.onboard_sdk_id_v2_age_assurance_id_1, R.string.onboard_sdk_tutorial_age_assurance_label_1)

                Spacer(modifier = Modifier.height(16.dp))

                AgeVerificationTutorialItem(R.drawable.onboard_sdk_id_v2_age_assurance_id_2, R.string.onboard_sdk_tutorial_age_assurance_label_2)

                Spacer(modifier = Modifier.height(16.dp))

                AgeVerificationTutorialItem(R.drawable.onboard_sdk_id_v2_age_assurance_id_3, R.string.onboard_sdk_tutorial_age_assurance_label_3)
            }

            Spacer(modifier = Modifier.weight(1f))

            // With mergeDescendants, accessibility services treat the button and its text as one
            // focusable node. A click emits a single continue event and does nothing else.
            ActionButton.ActionButtonContent(
                modifier = Modifier
                    .padding(top = 38.dp, bottom = 16.dp)
                    .semantics(mergeDescendants = true) {},
                onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromAgeVerificationTutorial) },
                text = stringResource(id = R.string.onboard_sdk_tutorial_age_assurance_btn_continue),
            )
        }
    }
}

/**
 * Each row shows an icon, a 16dp gap, then its label, with both centred vertically. The icon's
 * contentDescription is null, so screen readers announce only the label text.
 */
@Composable
private fun AgeVerificationTutorialItem(@DrawableRes iconRes: Int, @StringRes labelRes: Int) {
    Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(iconRes), contentDescription = null)

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = stringResource(id = labelRes),
            textAlign = TextAlign.Start,
            style = IncodeTheme.typography.label
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewCaptureAgeVerificationTutorialScreen() {
    // The preview passes no-op callbacks and enabled = true, so clicking the button in the preview
    // has no effect.
    CaptureAgeVerificationTutorialScreen({}, {}, true)
}
