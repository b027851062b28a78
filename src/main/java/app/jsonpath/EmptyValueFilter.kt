package app.jsonpath

import lists.ComparableList
import remote.TextCodec

/**
 * Returns the paths of the input that resolve to null or an empty String.
 */
public object EmptyValueFilter : TextCodec {

  /**
   * Returns the paths of [input] that resolve to null or an empty String against [rootInput].
   */
  override fun encode(input: Any?, rootInput: Any?): Any {

    return ComparableList.of(input)
        .filter {
          PathResolver.encode(it, rootInput).let { result ->
            when {
              // Only null and "" count as empty. A whitespace-only string such as " " counts as
              // present.
              result == null -> true
              result is String && result.isEmpty() -> true
              else -> false
            }
          }
        }
        .filterNotNull()
  }
}
