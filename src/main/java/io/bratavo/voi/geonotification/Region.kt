/*
 * Describes one circular zone by its centre, radius and city; @Keep shields its members from
 * shrinking.
 */
package io.bratavo.voi.geonotification

import androidx.annotation.Keep

@Keep
data class Region(
    val zoneId: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Int,
    val city: String
)
