/*
 * Holds one shared ConfiguredJson, built once by b_2.a from Json.d and ActionDispatcher(2).
 */
package app.serialization

import app.compose.layout.ActionDispatcher
import app.json.ConfiguredJson
import kotlinx.serialization.json.Json

object JsonSerializers {
  val serializer: ConfiguredJson = kotlinx.serialization.json.b_2.a(Json.d, ActionDispatcher(2))
}
