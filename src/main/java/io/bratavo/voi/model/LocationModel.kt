/*
 * Holds a latitude and longitude pair, either of which may be null.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class LocationModel(
        val lat: Double?,
        val lng: Double?
)
