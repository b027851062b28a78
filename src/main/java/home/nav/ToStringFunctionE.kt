package home.nav

/**
 * Content-key function for ParkingPhotoRejected that maps the key to its toString().
 */
internal object ToStringFunctionE : Function1<Any, Any> {

    override operator fun invoke(value: Any) = value.toString()

}
