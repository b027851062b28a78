/*
 * Yields the input's sole string; returns null for several items or a non-string first item.
 */
package app.text2

import lists.ComparableList

internal interface SingleStringSource {
  fun asSingleString(value: Any?): String? {
    val list = ComparableList.of(value)
    return if (list.items.size > 1) {
      null
    } else {
      list.firstOrNull() as? String
    }
  }
}
