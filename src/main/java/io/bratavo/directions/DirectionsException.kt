/*
 * Directions failures: no route, no segment, an unhandled status code, or a wrapped API error.
 */
package io.bratavo.directions

sealed class DirectionsException(cause: Throwable? = null) : Exception(cause) {
    object NoRoute : DirectionsException()
    object NoSegment : DirectionsException()
    data class NotSupportedCode(val code: String) : DirectionsException()
    class OtherApiException(cause: Throwable) : DirectionsException(cause)
}
