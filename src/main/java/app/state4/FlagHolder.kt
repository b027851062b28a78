/*
 * Holds one thread-safe initialized flag, which starts false.
 */
package app.state4

import app.core.CoreComponent
import java.util.concurrent.atomic.AtomicBoolean

class FlagHolder(core: CoreComponent) {
    val initialized = AtomicBoolean(false)

    companion object
}
