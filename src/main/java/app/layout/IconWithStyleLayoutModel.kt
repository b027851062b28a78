package app.layout

/**
 * Layout-driven icon-with-style nested inside a bullet.
 */
data class IconWithStyleLayoutModel(
    val icon: IconType?,
    val style: IconState?,
    val color: BackgroundColor?,
)
