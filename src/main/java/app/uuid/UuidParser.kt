/*
 * Adds a check that a UUID string has a hyphen at the given index, and throws
 * IllegalArgumentException otherwise.
 */
package app.uuid

public open class UuidParser : UuidFormat1() {
    companion object {
        internal fun checkHyphen(index: Int, uuidString: String) {
            require(uuidString[index] == '-') { "Expected '-' (hyphen) at index $index, but was '${uuidString[index]}'" }
        }
    }
}
