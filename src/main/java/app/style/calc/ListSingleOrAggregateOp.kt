/*
 * Gives null for no items and the single item unchanged for one. With more items it gives the last
 * value as a double, or null when applyToList finds a null.
 */
package app.style.calc

import lists.ComparableList
import extractors.ListExtractor
import remote.TextCodec

object ListSingleOrAggregateOp : TextCodec,
  ListFunctionHelper,
  ListExtractor {
  override fun encode(arguments: Any?, data: Any?): Any? {
    val comparable = ComparableList.of(arguments)
    return when (comparable.size) {
      0 -> {
        null
      }
      1 -> comparable.firstOrNull()
      else -> {
        applyToList(extractList(arguments)) { v -> v.last() }
      }
    }
  }
}
