package app.payments.nav

/**
 * Content key for LoadingScreen entries, taken from the key's toString.
 */
object ScreenKeyMapperF : (Any) -> String {
    override operator fun invoke(
        key: Any
    ): String {
        return key.toString()
    }
}
