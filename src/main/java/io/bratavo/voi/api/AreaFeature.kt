/*
 * A single area from the areas response, pairing an id and type with its geometry and properties.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class AreaFeature(
  val id: String,
  val type: String,
  val geometry: io.bratavo.voi.api.AreaGeometry,
  val properties: io.bratavo.voi.api.AreaProperties
)
