/*
 * Averages the argument values, yielding null for an empty list or any null entry.
 */
package app.style.calc

import remote.TextCodec

object ListAverageOp : TextCodec,
  ListFunctionHelper {
  override fun encode(arguments: Any?, data: Any?): Any? {
    return applyToList(arguments) { list ->
      list.takeIf { it.isNotEmpty() }?.let { it.average() }
    }
  }
}
