/*
 * Holds one thread-safe boolean flag that starts false and can be shared between threads.
 */
package pelleria

import java.util.concurrent.atomic.AtomicBoolean

class AtomicFlagHolder {
    val enabled = AtomicBoolean(false)

    companion object
}
