package home.nav

/**
 * Content-key function for ChildSeatConfirmation that maps the key to its toString().
 */
internal object ToStringFunctionA : Function1<Any, Any> {

    override operator fun invoke(value: Any) = value.toString()

}
