package app.layout

/**
 * Layout-driven badge: a [style] tone and its [text].
 */
data class BadgeLayoutModel(
    val style: BadgeStyle,
    val text: String,
)

/** The tones a layout badge can take (see toTone in BadgeStyle.kt). */
enum class BadgeStyle {
    NEUTRAL,
    CONTRAST,
    INFORMATION,
    WARNING,
    SUCCESS,
    DISABLED,
    DISCOUNT,
    PRICING,
    ACCENT,
}
