package app.style.calc

import lists.ComparableList
import extractors.ListExtractor
import remote.TextCodec

object ListSingleOrAggregateOp : TextCodec,
  ListFunctionHelper,
  ListExtractor {
  override fun encode(o: Any?, i: Any?): Any? {
    val comparable = ComparableList.of(o)
    // A single value is returned unconverted. With more values, the last one is taken, and any
    // null gives null.
    return when (comparable.size) {
      0 -> {
        null
      }
      1 -> comparable.firstOrNull()
      else -> {
        applyToList(extractList(o)) { v -> v.last() }
      }
    }
  }
}
