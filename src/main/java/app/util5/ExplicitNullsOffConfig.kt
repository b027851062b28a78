/*
 * Json builder step that turns explicitNulls off for that format.
 */
package app.util5

import kotlinx.serialization.json.JsonBuilder

object ExplicitNullsOffConfig : (JsonBuilder) -> Unit {

  override fun invoke(builder: JsonBuilder) {
    builder.explicitNulls = false
  }
}
