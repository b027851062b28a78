/*
 * Shuts down the given executor when the observed lifecycle is destroyed, and ignores every other
 * lifecycle event.
 */
package app.camera2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ExecutorService

class ExecutorShutdownObserver(val executor: ExecutorService) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        executor.shutdown()
    }
}
