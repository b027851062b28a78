/*
 * Renders the error screen for a rejected uploaded ID document inside IncodeModuleContainer, which
 * receives the back callback and visibility flag. It stacks an error header, a bordered preview of
 * the uploaded file and one action button. Weighted spacers share the leftover height so the
 * content sits above centre. The screen keeps no state: its only outputs are the onBack callback
 * and the ScanIdFromUploadError event sent through onEvent.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.theme.LocalIncodeColorScheme
import com.telrofen.welcome_sdk.ui.id_capture.StatusColor
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton

/**
 * A null uri is allowed and is replaced with Uri.EMPTY before the preview is built, so callers
 * need not check it; onBack is passed on unchanged, null included.
 */
@Composable
internal fun DigitalIdUploadErrorScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    uri: Uri?,
    visible: Boolean
) {
    IncodeModuleContainer(
        modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
        title = stringResource(R.string.onboard_sdk_tutorial_front_voice_over),
        onBack = onBack,
        true,
        visible = visible
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Together with the weight 2f spacer below, free height is split 1:2; for example
            // 300dp of leftover space gives 100dp here and 200dp between the preview and the
            // button block.
            Spacer(modifier = Modifier.weight(1f))
            // The header's icon is tinted with the error status colour rather than a neutral one.
            HeaderInfo(
                title = stringResource(id = R.string.onboard_sdk_validation_id_type_unacceptable),
                description = stringResource(id = R.string.onboard_sdk_validation_id_type_unacceptable_hint),
                imageRes = R.drawable.onboard_sdk_id_capture_fail_neutral,
                tint = StatusColor.ERROR.toIconColor(),
                modifyPicture = false
            )
            Spacer(modifier = Modifier.height(40.dp))
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Clipping comes before the border so the preview content is cut to the same 8dp
                // rounded shape the 4dp negative-coloured border is drawn on.
                PdfPreviewWithFallback(
                    uri = uri ?: Uri.EMPTY,
                    modifier = Modifier
                        .size(width = 164.dp, height = 240.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            width = 4.dp,
                            color = LocalIncodeColorScheme.current.borderNegative,
                            shape = RoundedCornerShape(8.dp)
                        )
                )
            }
            Spacer(modifier = Modifier.weight(2f))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(38.dp))
                // semantics(true) merges the button's descendants into one accessibility node, so
                // the button is announced as a single element.
                ActionButton.ActionButtonContent(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .semantics(true) {},
                    onClick = {
                        onEvent(InitIdCaptureUiEvent.ScanIdFromUploadError)
                    },
                    buttonText = stringResource(id = R.string.onboard_sdk_id_capture_tutorial_title)
                )
            }
        }
    }
}

/**
 * Shows the screen with no-op callbacks and an empty uri.
 */
@Composable
private fun PreviewDigitalIdUploadErrorScreen() {
    DigitalIdUploadErrorScreen(
        onEvent = {},
        onBack = {},
        uri = Uri.EMPTY,
        visible = true
    )
}
