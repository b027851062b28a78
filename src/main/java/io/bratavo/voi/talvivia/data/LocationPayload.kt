/*
 * The internal shape Gson parses from each event's JSON data.
 */
package io.bratavo.voi.talvivia.data

import androidx.annotation.Keep

@Keep
internal data class LocationPayload(
    val latitude: Double,
    val longitude: Double,
    val timestamp: String
)
