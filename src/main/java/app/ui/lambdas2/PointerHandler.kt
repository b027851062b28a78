/*
 * Supplies a pointer input handler that keeps consuming input events for as long as it is
 * attached.
 */
package app.ui.lambdas2

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Consumes every pointer change on the main pass. */
internal object PointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // The loop has no exit of its own; it ends only when the pointer input coroutine is
            // cancelled.
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Every change in each event is consumed, not only the first or only pressed ones.
                event.changes.forEach { it.consume() }
            }
        }
    }
}
