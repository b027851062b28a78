/*
 * Replaces text in a string, given a candidate, an old string, a new string and a count;
 * ReplaceAll or ReplaceNth builds the result.
 */
package app.text2

import lists.ComparableList
import remote.TextCodec

internal object Replace : TextCodec,
  SingleStringSource {
  override fun encode(value: Any?, argParam: Any?): Any? {
    val items = ComparableList.of(value).items
    return runCatching {
      val data = ReplaceData(
        replaceCandidate = items[0] as String,
        oldString = items[1] as String,
        newString = items[2] as String,
      )
      // The count must be "all" or an integer string. Anything else throws and yields null, as
      // does a missing or mistyped item.
      val replaceFunction = when (val count = items[3] as String) {
        "all" -> ReplaceAll(data)
        else -> when (count.toIntOrNull()) {
          null -> throw IllegalArgumentException(count)
          else -> ReplaceNth(data, count.toInt())
        }
      }
      replaceFunction()
    }.getOrNull()
  }
}
