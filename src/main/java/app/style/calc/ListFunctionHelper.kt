package app.style.calc

import lists.ComparableList

interface ListFunctionHelper {

  /** Runs [block] on the values only when none of them is null. */
  fun applyToList(
    values: Any?,
    block: (List<Double>) -> Double?
  ): Double? {
    val original = values?.let { ComparableList.doubles(it) }
    val nonNull = original?.filterNotNull()
    // Equal sizes mean there was no null element; a single null makes the whole result null.
    return if (nonNull?.size == original?.size && original != null) {
      block(original.filterNotNull())
    } else {
      null
    }
  }
}
