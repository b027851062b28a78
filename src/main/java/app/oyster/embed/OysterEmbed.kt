/*
 * Renders an Oyster document inside a Box and layers a modal sheet or overlay on top when the
 * effect handler asks for another document. The handler writes to two remembered state holders;
 * the sheet and overlay read them and set them back to null on dismiss. Both can be open at once,
 * with the overlay drawn last.
 */
package app.oyster.embed

import analytics.EventTracker
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.payment.button.EmbedAction
import io.bratavo.oyster.DocumentRenderer
import io.bratavo.oyster.OysterTheme
import io.bratavo.oyster.ThemedColorHolder

@Composable
fun OysterEmbed(
    modifier: Modifier,
    document: ThemedColorHolder,
    eventTracker: EventTracker,
    onEffect: (EmbedAction) -> Unit,
) {
    val context = LocalContext.current
    // The theme is fixed to LIGHT; there is no dark-mode switch.
    val oysterTheme = OysterTheme.LIGHT

    // Remembered so an open dialog or sheet survives recomposition; null means nothing is shown.
    val dialogState = remember { mutableStateOf<ThemedColorHolder?>(null) }
    val sheetState = remember { mutableStateOf<EmbedAction.ShowDocument?>(null) }

    // Rebuilt only when context, tracker or callback change; the same state holders are captured
    // each time.
    val onEffectHandler = remember(context, eventTracker, onEffect) {
        OysterEffectHandler(context, eventTracker, onEffect, dialogState, sheetState)
    }

    Box(modifier = modifier) {
        DocumentRenderer.renderDocument(
            document = document,
            theme = oysterTheme,
            onEffect = onEffectHandler,
            resolveExternal = EmbedContent::resolve,
        )

        // isFullHeight is true only for FULL_SHEET, so a FLEX_SHEET action opens a sheet with
        // isFullHeight false.
        sheetState.value?.let { sheetDoc ->
            ModalSheet(
                embed = sheetDoc.document,
                onDismiss = { sheetState.value = null },
                isFullHeight = sheetDoc.presentation == EmbedAction.Presentation.FULL_SHEET,
                onAction = onEffectHandler,
            )
        }

        // Drawn after the sheet, so an open overlay sits above it.
        dialogState.value?.let { dialogDoc ->
            EmbedOverlay(
                embed = dialogDoc,
                onDismiss = { dialogState.value = null },
                onAction = onEffectHandler,
            )
        }
    }
}
