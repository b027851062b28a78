package app.util5

import kotlinx.serialization.json.Json

object PrettyJsonInit : () -> Json {
  override fun invoke(): Json {
    // This inherits defaultJson's settings, including IgnoreUnknownKeysConfig, then applies
    // PrettyPrintConfig.
    return Json(JsonFormats.json, PrettyPrintConfig)
  }
}
