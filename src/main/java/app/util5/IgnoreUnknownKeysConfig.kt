/*
 * Json builder step so that decoding skips input keys with no matching property.
 */
package app.util5

import kotlinx.serialization.json.JsonBuilder

object IgnoreUnknownKeysConfig : (JsonBuilder) -> Unit {
  override fun invoke(it: JsonBuilder) {
    it.ignoreUnknownKeys = true
  }
}
