/*
 * A Listener whose onEvent does nothing, for callers that require one.
 */
package app.login.emailinput

import listeners.Listener

class NoOpListener : Listener {
    override fun onEvent() = Unit
}
