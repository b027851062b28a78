/*
 * Collects the view model's screen events and calls onGranted for each OnCloseScreen event.
 */
package app.permission.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import io.bratavo.voi.permission.RuntimePermissionsViewModelNew as EventBus

@Composable
public fun PermissionStateCollector(viewModel: EventBus, onGranted: () -> Unit) {
  // The Unit key starts collection once on entering composition and cancels it on leaving.
  LaunchedEffect(Unit) {
    viewModel.eventsFlow.collect { event: EventBus.ScreenEvent ->
      when (event) {
        EventBus.ScreenEvent.OnCloseScreen -> onGranted()
      }
    }
  }
}
