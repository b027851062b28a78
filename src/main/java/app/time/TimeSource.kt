/*
 * Declares a single clock method returning the current time in milliseconds, so code can depend on
 * a replaceable time source.
 */
package app.time

interface TimeSource {
    fun currentTimeMs(): Long
}
