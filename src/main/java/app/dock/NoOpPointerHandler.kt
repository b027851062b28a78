package app.dock

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler with an empty body: it registers pointer input without handling any events.
 */
internal object NoOpPointerHandler : PointerInputEventHandler {
  /**
   * Returns at once, so no pointer event is ever read or consumed.
   */
  override suspend fun PointerInputScope.invoke() {
  }
}
