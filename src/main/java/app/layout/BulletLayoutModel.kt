package app.layout

/**
 * Layout-driven bullet row. The badge, icon and icon-with-style may each be
 * `null`.
 */
data class BulletLayoutModel(
    val badge: BadgeLayoutModel?,
    val icon: IconType?,
    val iconWithStyle: IconWithStyleLayoutModel?,
    val text: List<TextLayoutModel>,
)
