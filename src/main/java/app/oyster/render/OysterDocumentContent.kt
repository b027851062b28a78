package app.oyster.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.dorlenex.RideUtils
import io.bratavo.oyster.DocumentRenderer
import io.bratavo.oyster.OysterTheme
import io.bratavo.oyster.ThemedColorHolder

/**
 * Renders a server-driven document in the current light/dark theme; any effect the document
 * raises dismisses it, and it resolves no external embeds (as the tree's `MiscUtils.showDocument`).
 */
@Composable
fun OysterDocumentContent(document: ThemedColorHolder, onDismiss: () -> Unit) =
    DocumentRenderer.renderDocument(
        document = document,
        theme = if (RideUtils.isDarkTheme()) OysterTheme.DARK else OysterTheme.LIGHT,
        onEffect = remember(onDismiss) { { _ -> onDismiss() } },
        resolveExternal = { null },
    )
