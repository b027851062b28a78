/*
 * Contract for holding the current TrackingConsent and notifying registered StateListener
 * callbacks when it changes.
 */
package app.state

import consent.StateListener
import consent.TrackingConsent

internal interface StateHolder {

    fun clearListeners()

    fun setState(newState: TrackingConsent)

    fun getState(): TrackingConsent

    fun addListener(listener: StateListener)
}
