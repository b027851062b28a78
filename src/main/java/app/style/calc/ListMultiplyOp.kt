/*
 * Multiplies the list values; the fold starts at 1.0, so an empty list gives 1.0, and any null
 * entry gives null.
 */
package app.style.calc

import extractors.ListExtractor
import remote.TextCodec

object ListMultiplyOp : TextCodec,
  ListFunctionHelper,
  ListExtractor {
  override fun encode(arguments: Any?, data: Any?): Any? {
    return applyToList(extractList(arguments)) { list ->
      list.fold(1.0) { acc, value -> acc * value }
    }
  }
}
