package app.util5

import kotlinx.serialization.json.Json

object PrettyJsonInit : () -> Json {
  override fun invoke(): Json {
    // This inherits defaultJson's settings, including JsonConfigEnableC, then applies
    // JsonConfigEnableE.
    return Json(JsonFormats.json, JsonConfigEnableE)
  }
}
