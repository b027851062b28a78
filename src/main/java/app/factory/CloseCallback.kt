/*
 * Defines a single no-argument onClose hook that implementers run when something closes.
 */
package app.factory

interface CloseCallback {
    fun onClose()
}
