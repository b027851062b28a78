/*
 * Wraps a coroutine continuation that takes any nullable result, adding no behaviour.
 */
package app.payment2

import kotlin.coroutines.Continuation

internal class ContinuationHolder(val continuation: Continuation<Any?>)
