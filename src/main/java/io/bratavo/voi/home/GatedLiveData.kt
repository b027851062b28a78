/*
 * Turns an enabled flag into a subscription switch. Each change to true observes source through a
 * new private lifecycle owner, and a change away from true removes that observer, so values flow
 * only while enabled. While the owner exists, its lifecycle follows this mediator's own active
 * state.
 */
package io.bratavo.voi.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged

// Forwards values of the source only while the enabled flag is true
class GatedLiveData<T>(val source: LiveData<T>, enabled: LiveData<Boolean>) : MediatorLiveData<T>() {
    class GatedLifecycleOwner : LifecycleOwner {
        val registry: LifecycleRegistry = LifecycleRegistry(this)

        public override val lifecycle: Lifecycle
            get() = registry
    }

    var lifecycleOwner: GatedLifecycleOwner? = null

    init {
        // distinctUntilChanged stops a repeated true from adding a second owner and observer. A
        // null value counts as not enabled.
        addSource(enabled.distinctUntilChanged()) { enabled ->
            when {
                enabled == true -> {
                    val owner = GatedLifecycleOwner()
                    lifecycleOwner = owner
                    source.observe(owner) { value = it }
                    // Reaching STARTED makes the observer active, so any latest value of source is
                    // delivered right away.
                    owner.registry.currentState = Lifecycle.State.STARTED
                }
                lifecycleOwner != null -> {
                    lifecycleOwner?.let { source.removeObservers(it) }
                    lifecycleOwner?.registry?.currentState = Lifecycle.State.CREATED
                    lifecycleOwner = null
                }
            }
        }
    }

    /**
     * The owner stays STARTED only while this mediator has active observers, and drops back to
     * CREATED when it has none.
     */
    protected override fun onActive() {
        super.onActive()
        lifecycleOwner?.registry?.currentState = Lifecycle.State.STARTED
    }

    protected override fun onInactive() {
        super.onInactive()
        lifecycleOwner?.registry?.currentState = Lifecycle.State.CREATED
    }
}
