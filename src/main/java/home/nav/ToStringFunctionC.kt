package home.nav

/**
 * Content-key function for ParkingPhoto that maps the key to its toString().
 */
internal object ToStringFunctionC : Function1<Any, Any> {

    override operator fun invoke(value: Any) = value.toString()

}
