/*
 * Holds the resolved header image, annotated message, title and button label that the ride session
 * dialogs render.
 */
package composables

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString

class DialogContent(
    val headerImage: Painter,
    val message: AnnotatedString,
    val title: String,
    val buttonText: String,
)
