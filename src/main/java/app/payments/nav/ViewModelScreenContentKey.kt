/*
 * Derives a destination's content key from its toString result.
 */
package app.payments.nav

object ViewModelScreenContentKey : (Any) -> String {
    override operator fun invoke(
        key: Any
    ): String {
        return key.toString()
    }
}
