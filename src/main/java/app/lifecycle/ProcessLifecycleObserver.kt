/*
 * Process-wide singleton that relays lifecycle events to registered LifecycleListener instances.
 * onStateChanged forwards an event only when its source is the ProcessLifecycleOwner, and it calls
 * the listeners in insertion order.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class ProcessLifecycleObserver: LifecycleEventObserver, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    var active: Boolean = false
    val listeners: ArrayList<LifecycleListener> = ArrayList()

    fun removeListener(listener: NativeLifecycleBroadcaster) {
        // Removes every entry equal to the listener, so duplicate registrations are all removed at
        // once.
        listeners.removeAll(listeners.filter { it == listener })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source == ProcessLifecycleOwner.get()) {

            // Iterate over a copy so listeners may remove themselves while being notified
            for (listener in listeners.toList()) {
                listener.onLifecycleEvent(source, event)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: ProcessLifecycleObserver? = null

        fun getInstance(): ProcessLifecycleObserver {
            return instance ?: synchronized(this) {
                instance ?: ProcessLifecycleObserver().also { instance = it }
            }
        }
    }
}
