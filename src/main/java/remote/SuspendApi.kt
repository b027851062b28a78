/*
 * Declares an untyped send call taking an endpoint, request and ValueTransformer callback.
 */
package remote

import expression.ValueTransformer

internal interface SuspendApi {
    fun send(
        endpoint: Any?,
        request: Any?,
        callback: ValueTransformer,
    ): Any?
}
