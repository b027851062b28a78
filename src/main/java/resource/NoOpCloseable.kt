/*
 * Closeable whose close() does nothing, so closing it repeatedly is harmless.
 */
package resource

import java.io.Closeable

class NoOpCloseable : Closeable {

    override fun close() {
        // no op
    }
    
}
