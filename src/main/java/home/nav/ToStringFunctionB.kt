package home.nav

/**
 * Content-key function for VehicleOnboarding that maps the key to its toString().
 */
internal object ToStringFunctionB : Function1<Any, Any> {

    override operator fun invoke(value: Any) = value.toString()

}
