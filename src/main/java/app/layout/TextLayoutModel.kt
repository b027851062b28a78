package app.layout

/**
 * Layout-driven text (single or within a bullet): the [content] string, its
 * [styles] and an optional [color] token.
 */
data class TextLayoutModel(
    val content: String,
    val styles: List<TextStyle2>,
    val color: BackgroundColor?,
)
