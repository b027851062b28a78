/*
 * Renders a centred column with a title and a stack of buttons, and keeps no state of its own.
 * Each button click forwards exactly one DocumentSelectionUiEventInit value through onEvent, so
 * whatever handles that event decides which step follows. The close handler and the footer flag go
 * straight to the surrounding container. digitalIdEnabled only decides whether the third button
 * and its spacer are composed at all.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.views.IncodeModuleContainer
import com.telrofen.welcome_sdk.views.composables.ActionButton
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName

/**
 * The choice of document to capture (written from IdCaptureModuleScreen's call): an identity card
 * or a passport, and a digital ID where the module allows one; each choice is its event.
 */
@Composable
internal fun DocumentSelectionScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onClose: (() -> Unit)?,
    showFooter: Boolean,
    digitalIdEnabled: Boolean,
) {
    // onClose is handed over unchanged as the container's back action, null included.
    IncodeModuleContainer(onBack = onClose, showFooter = showFooter) {
        // fillMaxSize together with Arrangement.Center centres the whole group vertically, and the
        // 24dp side padding keeps the title off the screen edges.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboard_sdk_id_document_selection_title),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.title,
            )
            Spacer(Modifier.height(32.dp))
            // No style is passed here, so this button takes ActionButton's default, while the
            // buttons below pass Secondary.
            ActionButton(
                onClick = { onEvent(InitIdCaptureUiEvent.DocumentSelectionUiEventInit.IdentityCardSelected) },
                text = stringResource(R.string.onboard_sdk_id_document_selection_id),
            )
            Spacer(Modifier.height(16.dp))
            ActionButton(
                onClick = { onEvent(InitIdCaptureUiEvent.DocumentSelectionUiEventInit.PassportSelected) },
                text = stringResource(R.string.onboard_sdk_id_document_selection_passport),
                style = IncodeButtonStyleName.Secondary,
            )
            // The spacer sits inside the condition with the button, so when digitalIdEnabled is
            // false no stray 16dp gap is left below the passport button.
            if (digitalIdEnabled) {
                Spacer(Modifier.height(16.dp))
                ActionButton(
                    onClick = { onEvent(InitIdCaptureUiEvent.DocumentSelectionUiEventInit.DigitalIdSelected) },
                    text = stringResource(R.string.onboard_sdk_id_document_selection_digital_id),
                    style = IncodeButtonStyleName.Secondary,
                )
            }
        }
    }
}
