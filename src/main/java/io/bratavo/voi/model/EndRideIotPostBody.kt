/*
 * Pairs a location with a commandId string in one value.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class EndRideIotPostBody(val location: LocationModel, val commandId: String)
