/*
 * Sorts the list given as the first argument in the direction named by the second, "asc" or
 * "desc". A missing list, an unrecognised direction or mixed element types gives null.
 */
package app.query.functions

import lists.ComparableList
import remote.TextCodec

object ListSortFunction : TextCodec {
  override fun encode(value: Any?, data: Any?): Any? {
    val list = ComparableList.of(value)

    // A first argument that is not a list ends the call with null before the direction is read.
    val elementsToSort = list.firstOrNull() as? List<*> ?: return null

    // A missing or non-string second argument also maps to Unspecified, so every branch then
    // returns null.
    val sortOrder = (list.getOrNull(1) as? String).let {
      when (it) {
        "asc" -> SortOrder.Ascending
        "desc" -> SortOrder.Descending
        else -> SortOrder.Unspecified
      }
    }

    // Only lists whose elements are all strings, all booleans or all numbers are sorted
    return when {
      // An empty list passes this first check and comes back empty for "asc" or "desc".
      elementsToSort.filterIsInstance<String>().size == elementsToSort.size -> {
        (elementsToSort as? List<String>)?.let {
          when (sortOrder) {
            SortOrder.Ascending -> it.sorted()
            SortOrder.Descending -> it.sortedDescending()
            SortOrder.Unspecified -> null
          }
        }
      }

      elementsToSort.filterIsInstance<Boolean>().size == elementsToSort.size -> {
        (elementsToSort as? List<Boolean>)?.let {
          when (sortOrder) {
            SortOrder.Ascending -> it.sorted()
            SortOrder.Descending -> it.sortedDescending()
            SortOrder.Unspecified -> null
          }
        }
      }

      elementsToSort.filterIsInstance<Number>().size == elementsToSort.size -> {
        // The numeric branch returns the values from ComparableList.doubles with nulls removed,
        // not the original elements.
        val numbers = ComparableList.doubles(elementsToSort).filterNotNull()
        when (sortOrder) {
          SortOrder.Ascending -> numbers.sorted()
          SortOrder.Descending -> numbers.sortedDescending()
          SortOrder.Unspecified -> null
        }
      }

      else -> {
        null
      }
    }
  }
}
