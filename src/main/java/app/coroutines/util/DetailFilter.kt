/*
 * Passes only DetailEvent.Shown instances; every other value tests false.
 */
package app.coroutines.util

import app.detail.DetailEvent
import app.functions4.ThrowingPredicate

object DetailFilter : ThrowingPredicate<Any> {
    override fun test(t: Any): Boolean = t is DetailEvent.Shown
}
