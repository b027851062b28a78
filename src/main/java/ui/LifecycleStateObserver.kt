/*
 * Pushes each lifecycle event's target state into the controller. Once a graph is set, it also
 * pushes that state into every back stack entry and its inner state holder, then has each holder
 * recompute its state.
 */
package ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(val owner: NavController) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    owner.hostLifecycleState = event.targetState
    if (owner.graph != null) {
      // Iterates a snapshot copy, so changes to backQueue during the loop do not affect the
      // iteration.
      val entries = owner.backQueue.toMutableList()
      for (entry in entries) {
        val savedStateRegistryController = entry.impl
        val t = event.targetState
        val lifecycle = savedStateRegistryController.entry
        lifecycle.hostLifecycleState = t
        savedStateRegistryController.hostLifecycleState = event.targetState
        savedStateRegistryController.updateState()
      }
    }
  }
}
