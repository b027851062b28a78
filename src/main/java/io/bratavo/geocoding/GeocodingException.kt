/*
 * Geocoding failures: no place types were given, or a wrapped API error.
 */
package io.bratavo.geocoding

sealed class GeocodingException(cause: Throwable?) : Exception(cause) {
    object NoTypesProvidedException : GeocodingException(null)
    class OtherApiException(cause: Throwable) : GeocodingException(cause)
}
