package app.jsonpath

import app.numbers.parseNumber
import lists.ComparableList
import remote.TextCodec

/**
 * Resolves a path on an object, such as "base.subField"
 */
internal object PathResolver : TextCodec {

  private fun resolveRecursive(paths: List<String>, currIn: List<Any?>): Any? {
    val nextPath = paths.firstOrNull()
    return if (nextPath != null) {
      // Each segment must parse as a numeric index. An out-of-range index gives null.
      val index: Int = nextPath.parseNumber().toInt()
      val nextResult: Any? = currIn.getOrNull(index)
      if (nextResult is List<*> && paths.size > 1) {
        resolveRecursive(paths.subList(1, paths.size), nextResult)
      } else {
        // A value that is not a list ends the walk, and the remaining segments are ignored. For
        // example, "1.0" against ["a", "b"] gives "b".
        currIn.getOrNull(nextPath.parseNumber().toInt())
      }
    } else {
      null
    }
  }

  /**
   * Single-element lists are unwrapped down to their innermost value. A list with more than one
   * element is returned as is, and null, "" or an empty list become null.
   */
  private fun unwrapSingleton(list: List<*>): Any? {
    val first = list.firstOrNull()
    return if (first is List<*>) {
      if (first.size > 1) {
        first
      } else {
        unwrapSingleton(first) ?: first
      }
    } else {
      if (first in listOf(null, "", emptyList<Any>())) {
        null
      } else {
        first
      }
    }
  }

  /**
   * Resolve a single JSON Path against the filter input.
   *
   * @param input single JSON path
   * @param rootInput list or map to resolve the path against
   */
  override fun encode(input: Any?, rootInput: Any?): Any? {
    var result: Any? = rootInput
    val unwrapped = unwrapSingleton(ComparableList.of(input))
    val paths: List<String> =
      if (unwrapped is List<*>) return null else unwrapped?.toString()?.split(".") ?: emptyList()

    if (paths.isNotEmpty()) {
      when {
        rootInput is List<*> -> {
          result =
            if (paths.size == 1) {
              // Indexing gives null when the index is out of range, like the getOrNull
              // lookups in resolveRecursive.
              rootInput.getOrNull(paths.first().parseNumber().toInt())
            } else {
              resolveRecursive(paths, rootInput)
            }
        }
        rootInput is Map<*, *> -> {
          // Segments are used as string keys. A value that is not a map along the way makes the
          // result null.
          result = rootInput[paths.first()]
          for (path in paths.drop(1)) {
            result = (result as? Map<*, *>)?.get(path)
          }
        }
      }
    }

    // An input of [path, default] falls back to its second element when the path does not resolve.
    // For example, ["a.b", "x"] against {} gives "x".
    if ((result == input || result == null) && input is List<*>) {
      return when {
        (input.size > 1) -> input.getOrNull(1)
        else -> result
      }
    }

    return result
  }
}
