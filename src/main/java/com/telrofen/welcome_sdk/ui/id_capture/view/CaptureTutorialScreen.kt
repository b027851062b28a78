/*
 * Renders the tutorial step before an ID capture as a single stateless composable. Inside the
 * module container, a centred column shows a title, a subtitle, a fill-the-frame hint picked by
 * idType, and a button. The button only reports ContinueFromTutorial through onEvent, so the
 * caller decides what happens next.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * What the capture of [idType] asks of the user (written from IdCaptureModuleScreen's calls); its
 * button goes on to the capture.
 */
@Composable
internal fun CaptureTutorialScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onClose: (() -> Unit)?,
    idType: IdScan.IdType,
    showFooter: Boolean,
) {
    // onClose is handed to the container as its back action unchanged, null included.
    IncodeModuleContainer(onBack = onClose, showFooter = showFooter) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Weights 0.5 and 1 split the leftover height one third above the title and two thirds
            // below the subtitle. For example, 300 dp left over gives 100 dp above and 200 dp
            // below, which keeps the heading high and the hint near the button.
            Spacer(Modifier.weight(0.5f))
            Text(
                text = stringResource(R.string.onboard_sdk_id_capture_tutorial_title),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.title,
            )
            Text(
                text = stringResource(R.string.onboard_sdk_id_capture_tutorial_subtitle),
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.body,
            )
            Spacer(Modifier.weight(1f))
            // Only PASSPORT gets the passport wording. Every other idType gets the ID wording.
            Text(
                text = stringResource(
                    if (idType == IdScan.IdType.PASSPORT) R.string.onboard_sdk_id_capture_fill_the_frame_passport
                    else R.string.onboard_sdk_id_capture_fill_the_frame_id
                ),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.body,
            )
            // The 38 dp top padding separates the button from the hint. A click sends
            // ContinueFromTutorial and nothing else.
            ActionButton.ActionButtonContent(
                modifier = Modifier.padding(top = 38.dp, bottom = 16.dp),
                onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromTutorial) },
                text = stringResource(R.string.onboard_sdk_id_capture_lets_scan),
            )
        }
    }
}
