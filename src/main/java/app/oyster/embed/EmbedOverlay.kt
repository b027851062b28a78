/*
 * Shows a document in a full-width dialog with padded, rounded content, always in the light theme.
 * Any action raised by the document first closes the dialog and then goes to onAction.
 */
package app.oyster.embed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.payment.button.EmbedAction
import io.bratavo.oyster.DocumentRenderer
import io.bratavo.oyster.OysterTheme
import io.bratavo.oyster.ThemedColorHolder
import app.ui.theme3.LocalReefColors
import app.ui.theme3.LocalReefSpacing

/** Presents an Oyster document in a dialog. */
@Composable
fun EmbedOverlay(
    embed: ThemedColorHolder,
    onDismiss: () -> Unit,
    onAction: (EmbedAction) -> Unit
) {
    // The document's own light-theme color is preferred; when it gives null, the raised surface
    // color from the Reef theme is used.
    val oysterTheme = OysterTheme.LIGHT
    val background = embed.themeColor(oysterTheme)
        ?: LocalReefColors.current.surface.raised.enabled
    val shape = RoundedCornerShape(LocalReefSpacing.current.fixed.size6)

    // Turning off the platform default width lets the dialog span the screen, so the horizontal
    // padding below is the only margin.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = LocalReefSpacing.current.flex.lg)
                .clip(shape)
                .background(background, shape),
            contentAlignment = Alignment.TopCenter
        ) {
            // Dismissing before forwarding means a handler that opens another surface does so
            // after this dialog has already been cleared.
            DocumentRenderer.renderDocument(
                document = embed,
                theme = oysterTheme,
                onEffect = { action ->
                    onDismiss()
                    onAction(action)
                },
                resolveExternal = EmbedContent::resolve
            )
        }
    }
}
