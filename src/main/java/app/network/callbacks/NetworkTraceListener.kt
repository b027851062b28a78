/*
 * A single-method callback for each network request trace, usable as a lambda.
 */
package app.network.callbacks

import io.bratavo.common.logging.NetworkRequestTrace

fun interface NetworkTraceListener {
    fun onTrace(trace: NetworkRequestTrace)
}
