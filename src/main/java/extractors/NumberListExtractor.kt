package extractors

import lists.ComparableList

/**
 * Reads an operation's arguments as numbers: each a Double, or null where an argument is no number.
 */
interface NumberListExtractor {
    fun extractNumbers(o: Any?): List<Double?> = ComparableList.doubles(o)
}
