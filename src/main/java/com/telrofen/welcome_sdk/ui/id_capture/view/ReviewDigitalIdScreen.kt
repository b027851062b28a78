/*
 * Shows a preview of the document at uri inside the module container, with one continue button
 * under it. Pressing the button only sends ContinueFromDigitalIdReview through onEvent. onClose
 * goes straight to the container's back handling, and showFooter goes straight to its footer.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * The picked digital ID (a PDF) shown before it is uploaded (written from IdCaptureModuleScreen's
 * call); its button starts the upload.
 */
@Composable
internal fun ReviewDigitalIdScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onClose: (() -> Unit)?,
    uri: Uri,
    showFooter: Boolean,
) {
    IncodeModuleContainer(onBack = onClose, showFooter = showFooter) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The preview is held at a fixed 164 by 240 dp, whatever the screen size.
            PdfPreviewWithFallback(uri = uri, modifier = Modifier.size(164.dp, 240.dp))
            // The weighted spacer takes all the spare height, so the centred arrangement has
            // nothing left to share out: the preview sits at the top and the button at the bottom.
            Spacer(Modifier.weight(1f))
            ActionButton.ActionButtonContent(
                modifier = Modifier.padding(bottom = 16.dp),
                onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromDigitalIdReview) },
                text = stringResource(R.string.onboard_sdk_btn_continue),
            )
        }
    }
}
