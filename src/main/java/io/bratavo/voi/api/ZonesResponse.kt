/*
 * Reply whose zones list Gson parses from the JSON field zones into Zone objects.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import io.bratavo.voi.model.Zone

@Keep
data class ZonesResponse(val zones: List<Zone>)
