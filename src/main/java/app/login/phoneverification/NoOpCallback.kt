/*
 * Implements Callback with a run method that does nothing.
 */
package app.login.phoneverification

import callback.Callback

class NoOpCallback : Callback {
    override fun run() {}
}
