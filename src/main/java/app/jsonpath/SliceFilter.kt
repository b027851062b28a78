package app.jsonpath

import app.numbers.parseNumber
import lists.ComparableList
import remote.TextCodec

/**
 * Returns the missing fields of the input when fewer than the required number of fields are present.
 */
public object SliceFilter : TextCodec {

  /**
   * Returns the fields that resolve to null or an empty String, if too few fields are present.
   *
   * Input: [["0", List<String>]]
   * 0 -- the number of fields that must be present
   * List<String> -- fields to evaluate
   *
   * Output: List<String> | List<>
   */
  override fun encode(input: Any?, rootInput: Any?): Any {
    val list = input as? List<*>
    // A missing first element gives a threshold of 0. The present count is never negative, so the
    // result is then always empty.
    val numFieldsToAllow = list?.firstOrNull()?.let { it.toString().parseNumber() }?.toLong() ?: 0L
    val fieldsToEvaluate = list?.getOrNull(1) as? List<*> ?: emptyList<Any>()
    // For example, with threshold 2 and fields [a, b, c] where b and c are empty, 3 - 2 = 1 is
    // less than 2, so [b, c] is returned.
    val actualOutput: List<Any?>? =
      ComparableList.of(fieldsToEvaluate)
        .filter {
          PathResolver.encode(it, rootInput).let { result ->
            when {
              result == null -> true
              result is String && result.isEmpty() -> true
              else -> false
            }
          }
        }
        .filterNotNull()
        .let { output ->
          if ((fieldsToEvaluate.size - output.size) < numFieldsToAllow) output else null
        }
    // Callers never get null, only an empty list.
    return actualOutput ?: listOf<Any>()
  }
}
