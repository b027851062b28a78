package app.layout

/**
 * Layout-driven badge: a [style] tone and its [text].
 */
data class BadgeLayoutModel(
    val style: EditUserProfileViewModel,
    val text: String,
)
