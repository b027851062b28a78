/*
 * Holds one page's title, description, image and disclaimer text.
 */
package app.compose.screens

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString

data class PageItem(
    val title: String,
    val description: String,
    val image: Painter,
    val disclaimer: AnnotatedString
) {
    /**
     * Takes the image first and leaves the disclaimer as an empty annotated string.
     */
    constructor(image: Painter, title: String, description: String) : this(title, description, image, AnnotatedString(""))
}
