package app.permission.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.location2.EventBus

/**
 * Calls onGranted for each Done event on the bus while this composable is in composition.
 */
@Composable
public fun PermissionStateCollector(viewModel: EventBus, onGranted: () -> Unit) {
  // Keyed on Unit, so collection starts once and keeps the viewModel and onGranted from the first
  // composition. It is cancelled when this leaves composition.
  LaunchedEffect(Unit) {
    viewModel.events.flow.collect { event: EventBus.PermissionEvent ->
      when (event) {
        EventBus.PermissionEvent.Done -> onGranted()
      }
    }
  }
}
