/*
 * Splits a text on a list of string delimiters with duplicates removed; malformed arguments yield
 * null.
 */
package app.text2

import lists.ComparableList
import remote.TextCodec

internal object Split : TextCodec {
  override fun encode(value: Any?, data: Any?): Any? {
    val items = ComparableList.of(value).items
    return runCatching {
      SplitArguments(
        text = items[0] as String,
        delimiters = items[1] as List<*>,
      )
    }.getOrNull()?.run {
      // For example, "a,b;c" with [",", ";"] gives ["a", "b", "c"].
      text.split(
        *delimiters.map { it as String }.toSet().toTypedArray(),
      )
    }
  }
}
