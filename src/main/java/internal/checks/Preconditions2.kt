/*
 * Throws IllegalArgumentException or IllegalStateException with the given message; the
 * Void-returning variants never return normally.
 */
package internal.checks

object Preconditions2 {
    fun failIllegalArgument(s: String) {
        throw IllegalArgumentException(s)
    }

    fun failIllegalArgumentVoid(s: String): Void {
        throw IllegalArgumentException(s)
    }

    fun failIllegalState(s: String) {
        throw IllegalStateException(s)
    }

    fun failIllegalStateVoid(s: String): Void {
        throw IllegalStateException(s)
    }
}
