// A stand-in for the Primer checkout SDK's internal log reporter (io.primer:android, not served):
// what the tree's callers hand debug lines to.
package io.primer.android.core.logging.internal

interface LogReporter {
    fun debug(message: String)
}
