/*
 * Json builder step that makes encoded output indented across multiple lines.
 */
package app.util5

import kotlinx.serialization.json.JsonBuilder

object PrettyPrintConfig : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    builder.prettyPrint = true
  }
}
