package app.payments.nav

/**
 * Content key for ErrorScreen entries, taken from the key's toString.
 */
object ScreenKeyMapperC : (Any) -> String {
    override operator fun invoke(
        key: Any
    ): String {
        return key.toString()
    }
}
