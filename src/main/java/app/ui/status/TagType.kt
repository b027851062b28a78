package app.ui.status

/**
 * The tone of a tag, which picks its container and text colors in TagComponent.Tag.
 */
enum class TagType {
    ACCENT,
    CONTRAST,
    NEUTRAL,
    SUCCESS,
    INFORMATION,
    WARNING,
    DISABLED,
    PRICING,
    DISCOUNT,
}
