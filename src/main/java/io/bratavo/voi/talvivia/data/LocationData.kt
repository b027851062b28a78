/*
 * A location fix with coordinates and a timestamp string, kept from shrinking.
 */
package io.bratavo.voi.talvivia.data

import androidx.annotation.Keep

@Keep
data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val timestamp: String
)
