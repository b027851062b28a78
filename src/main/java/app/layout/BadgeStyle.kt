package app.layout

import app.ui.status.TagType as Resolver

/**
 * Maps a badge style to the design-token [Resolver] tone of the same name.
 */
fun BadgeStyle.toTone(): Resolver = when (this) {
    // No else branch, so a new style will not compile until it is given a tone here.
    BadgeStyle.NEUTRAL -> Resolver.NEUTRAL
    BadgeStyle.CONTRAST -> Resolver.CONTRAST
    BadgeStyle.INFORMATION -> Resolver.INFORMATION
    BadgeStyle.WARNING -> Resolver.WARNING
    BadgeStyle.SUCCESS -> Resolver.SUCCESS
    BadgeStyle.DISABLED -> Resolver.DISABLED
    BadgeStyle.DISCOUNT -> Resolver.DISCOUNT
    BadgeStyle.PRICING -> Resolver.PRICING
    BadgeStyle.ACCENT -> Resolver.ACCENT
}
