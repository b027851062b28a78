/*
 * Returns the first extracted number modulo the second, so [7.0, 3.0] gives 1.0.
 */
package app.style.calc

import extractors.NumberListExtractor
import remote.TextCodec

object ListRemainderOp : TextCodec,
  NumberListExtractor {
  override fun encode(arguments: Any?, data: Any?): Any? {
    val list = extractNumbers(arguments).takeIf { it.size >= 2 }
    return list?.let { v ->
      val denominator = v[1]
      val numerator = v.firstOrNull()
      // A zero divisor returns null rather than the NaN that Double % 0.0 would produce.
      if (numerator != null && denominator != null && denominator != 0.0) {
        numerator % denominator
      } else {
        null
      }
    }
  }
}
