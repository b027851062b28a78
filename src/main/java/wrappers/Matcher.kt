package wrappers

/**
 * JsonLogic truthiness: null, false, 0, "" and an empty list don't match; anything else does
 * (the string "0" included).
 */
interface Matcher {
    fun matches(value: Any?): Boolean = when (value) {
        null -> false
        is Boolean -> value
        is Number -> value.toDouble() != 0.0
        is String -> value.isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        is Array<*> -> value.isNotEmpty()
        else -> true
    }
}
