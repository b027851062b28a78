/*
 * Delivers each set value through at most one observer callback: setValue raises a pending flag
 * shared by all observers, and the first wrapped observer notified clears it and forwards the
 * value. Later observers, and repeat deliveries such as after a lifecycle restart, find the flag
 * cleared and skip.
 */
package app.ui.text

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hands each value that is set to a single observer call only.
 */
class SingleEventLiveData<T>(baseProperty: LiveData<T>? = null) : MediatorLiveData<T>() {
    val pending = AtomicBoolean(false)

    init {
        // Values from the base source pass through setValue, so they are one-shot too.
        baseProperty?.let { source -> addSource(source) { setValue(it) } }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(EventObserver(observer))
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    inner class EventObserver(val observer: Observer<in T>) : Observer<T> {
        override fun onChanged(value: T) {
            // The atomic swap lets exactly one callback claim each value.
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }
}
