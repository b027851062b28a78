/*
 * Divides the first extracted number by the second, and returns null for fewer than two numbers, a
 * null operand or a zero divisor.
 */
package app.style.calc

import extractors.NumberListExtractor
import remote.TextCodec

object ListQuotientOp : TextCodec,
  NumberListExtractor {
  override fun encode(arguments: Any?, data: Any?): Any? {
    val list = extractNumbers(arguments).takeIf { it.size >= 2 }
    return list?.let {
      val denominator = it[1]
      val numerator = it.firstOrNull()
      if (numerator != null && denominator != null && denominator != 0.0) {
        numerator / denominator
      } else null
    }
  }
}
