package app.state

import consent.StateListener
import consent.TrackingConsent
import java.util.LinkedList

/**
 * A class that can hold the current state, and handles changing of the state
 */
internal class StateHolderImpl(initialState: TrackingConsent) : StateHolder {

    /**
     * The current state of this holder
     */
    @Volatile
    private var state: TrackingConsent

    /**
     * Collection of all state listeners
     */
    private val listeners: LinkedList<StateListener> = LinkedList()

    init {
        state = initialState
    }


    override fun clearListeners() = synchronized(this) {
        listeners.clear()
    }

    override fun setState(newState: TrackingConsent) = synchronized(this) {
        if (newState === state) {
            return@synchronized
        }

        /**
         * Keep a reference to the old state
         */
        val oldState = state
        /**
         * Set the state to the new state
         */
        state = newState


        /**
         * Fire callback for each listener on state change
         */
        listeners.forEach { listener ->
            listener.onStateChanged(oldState, newState)
        }
    }


    override fun getState(): TrackingConsent = state

    override fun addListener(listener: StateListener) {
        synchronized(this) {
            listeners.add(listener)
        }
    }
}
