package home.nav

/**
 * Content-key function for HowToPark that maps the key to its toString().
 */
internal object ToStringFunctionD : Function1<Any, Any> {

    override operator fun invoke(value: Any) = value.toString()

}
