package extractors

import lists.ComparableList

/**
 * Reads the values a list operation works on: its arguments, or, when its only argument is itself a
 * list, that list's elements (so `[[1, 2, 3]]` and `[1, 2, 3]` give the same values).
 */
interface ListExtractor {
    fun extractList(o: Any?): List<Any?> {
        val arguments = ComparableList.of(o)
        val only = arguments.singleOrNull()
        return if (only is List<*>) only else arguments
    }
}
