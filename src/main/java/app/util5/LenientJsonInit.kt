package app.util5

import kotlinx.serialization.json.Json

object LenientJsonInit : () -> Json {
  override fun invoke(): Json {
    // This copies the settings of json, which is defaultJson, then applies ExplicitNullsOffConfig.
    return Json(JsonFormats.json, ExplicitNullsOffConfig)
  }
}
