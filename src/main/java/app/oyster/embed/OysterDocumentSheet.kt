/*
 * Shows a themed document in a dialog that is not limited to the platform default width. The
 * background is the document's light-theme colour, or the raised surface colour when the document
 * has none. The document and its dismiss callback are handed to OysterDocumentContent inside a
 * padded, rounded box.
 */
package app.oyster.embed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.oyster.render.OysterDocumentContent
import app.ui.theme3.ThemedSurface
import io.bratavo.oyster.OysterTheme
import io.bratavo.oyster.ThemedColorHolder

public object OysterDocumentSheet {
  /** Shows the document in a dialog; falls back to the theme colour when the document has none. */
  @Composable
  public fun showDocument(document: ThemedColorHolder, onDismiss: (() -> Unit)) {
    val background = document.themeColor(OysterTheme.LIGHT)
      ?: ThemedSurface.Colors.current.surface.raised.enabled

    val shape = RoundedCornerShape(ThemedSurface.Shapes.current.fixed.size6)

    // onDismissRequest does nothing, so back presses and outside taps leave the dialog open.
    // Closing it rests on the onDismiss callback given to the content.
    Dialog(
      onDismissRequest = remember { {} },
      properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
      // Padding is applied before background, so the colour and rounded shape are drawn inside the
      // side margins and do not span the full dialog width.
      Box(
        modifier = Modifier
          .padding(horizontal = ThemedSurface.Shapes.current.flex.lg)
          .background(color = background, shape = shape),
      ) {
        OysterDocumentContent(document, onDismiss)
      }
    }
  }
}
