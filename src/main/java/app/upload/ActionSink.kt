/*
 * Receives values through accept and registers two-argument listeners via observe.
 */
package app.upload

internal interface ActionSink {
  fun accept(value: Any?)
  fun observe(listener: (Any?, Any?) -> Unit)
}
