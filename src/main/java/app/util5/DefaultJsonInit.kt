/*
 * Builds a Json from Json.Default's settings with unknown keys ignored.
 */
package app.util5

import kotlinx.serialization.json.Json

object DefaultJsonInit : () -> Json {
  override fun invoke(): Json {
    return Json(Json.Default, IgnoreUnknownKeysConfig)
  }
}
