package app.payments.nav

/**
 * Derives a destination's content key from its toString result.
 */
object ProductOfferContentKey : (Any) -> String {
    override operator fun invoke(
        key: Any
    ): String {
        return key.toString()
    }
}
