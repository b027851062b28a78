package design.spacing

/** The app's spacing token set. */
object ReefSpacings {
    val reefSpacingTokens: ReefSpacingTokens = ReefSpacingTokens()
}
