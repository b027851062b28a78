/*
 * Top-level areas payload with a collection type and the list of area features.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class AreasResponse(
  val type: String,
  val features: ArrayList<AreaFeature>
)
