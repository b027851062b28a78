package app.layout

import app.ui.status.Resolver

/**
 * Maps a badge style to the design-token [Resolver] tone of the same name.
 */
fun EditUserProfileViewModel.toTone(): Resolver = when (this) {
    // No else branch, so a new style will not compile until it is given a tone here.
    EditUserProfileViewModel.NEUTRAL -> Resolver.NEUTRAL
    EditUserProfileViewModel.CONTRAST -> Resolver.CONTRAST
    EditUserProfileViewModel.INFORMATION -> Resolver.INFORMATION
    EditUserProfileViewModel.WARNING -> Resolver.WARNING
    EditUserProfileViewModel.SUCCESS -> Resolver.SUCCESS
    EditUserProfileViewModel.DISABLED -> Resolver.DISABLED
    EditUserProfileViewModel.DISCOUNT -> Resolver.DISCOUNT
    EditUserProfileViewModel.PRICING -> Resolver.PRICING
    EditUserProfileViewModel.ACCENT -> Resolver.ACCENT
}
