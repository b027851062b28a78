/*
 * Throws IllegalStateException naming the key for any destination it receives.
 */
package app.payments.nav

object UnknownScreenHandler : (Any) -> Nothing {
    override operator fun invoke(
        key: Any
    ): Nothing {
        error("Unknown screen $key")
    }
}
