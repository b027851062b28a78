/*
 * Holds process-wide singletons: a concurrent ComposeUtils-to-AtomicBoolean map, an AtomicBoolean
 * starting false, and one shared ComposeUtils.
 */
package app.shared

import app.compose.util.ComposeUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object SharedInstances {

    internal val holder = ConcurrentHashMap<ComposeUtils, AtomicBoolean>()

    internal val flag = AtomicBoolean(false)

    internal val shared = ComposeUtils()
}
