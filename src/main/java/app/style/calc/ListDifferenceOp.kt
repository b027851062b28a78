/*
 * Subtracts the second extracted number from the first; a single number is negated, and an empty
 * list gives null.
 */
package app.style.calc

import extractors.NumberListExtractor
import remote.TextCodec

object ListDifferenceOp : TextCodec,
  NumberListExtractor {
  override fun encode(arguments: Any?, data: Any?): Any? {
    val values = extractNumbers(arguments)
    return when (values.size) {
      0 -> {
        null
      }
      1 -> {
        values.firstOrNull()?.let { -it }
      }
      else -> {
        val value = values.firstOrNull()
        // Values after the second are ignored, so [5.0, 2.0, 1.0] gives 3.0.
        val subsequentValue = values.getOrNull(1)
        if (value != null && subsequentValue != null) {
          value - subsequentValue
        } else {
          null
        }
      }
    }
  }
}
