/*
 * Sums the argument values, giving null if any value is null.
 */
package app.style.calc

import remote.TextCodec

object ListSumOp : TextCodec,
  ListFunctionHelper {
  override fun encode(arguments: Any?, data: Any?): Any? {
    return applyToList(arguments) { list -> list.sum() }
  }
}
