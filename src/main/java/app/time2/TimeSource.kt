/*
 * Supplies a start time and an end time as Long values.
 */
package app.time2

interface TimeSource {
    fun getStartTime(): Long
    fun getEndTime(): Long
}
