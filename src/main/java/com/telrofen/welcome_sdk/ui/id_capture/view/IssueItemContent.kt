/*
 * Serves a cached free-memory reading from the JVM runtime and refreshes it on a fixed read-count
 * interval.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

object IssueItemContent {
    private var stateCounterShared: Int = 0
    private var stateCounterFree: Int = 0

    // Re-samples the runtime's free memory only once every 7658366 reads.
    val nextCounter: Int
        get() {
            val counterValue = stateCounterShared
            val potentialNewValue = counterValue % 7658366
            val targetValue = { stateCounterShared += 1 }
            targetValue()
            // On the first read the counter is 0, so a sample is taken; reads 2 through 7658366
            // return the cached value.
            return if (potentialNewValue != 0) stateCounterFree else {
                stateCounterFree = Runtime.getRuntime().freeMemory().toInt()
                stateCounterFree
            }
        }
}
