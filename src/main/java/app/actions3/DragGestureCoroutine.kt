/*
 * Runs one pointer drag inside a pointer-input scope. It waits for a down, then either waits for
 * movement past the touch slop or starts at once, and then reports movement until the pointer
 * lifts or the gesture is cancelled. shouldStart decides whether slop detection runs. When it
 * returns false, the initial down is consumed and used directly as the drag start. offsetRef is
 * shared state: it is reset to zero, receives the overshoot past the slop, and is read for the
 * first onDrag and onDragDelta calls. Once a drag starts, onDrag comes first, then onDragDelta per
 * movement, then one of onDragEnd or onDragComplete.
 */
package app.actions3

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import kotlin.jvm.internal.Ref

public suspend fun AwaitPointerEventScope.DragGestureCoroutine(shouldStart: () -> Boolean, offsetRef: Ref.LongRef, orientation: Orientation, onDrag: Function3<PointerInputChange, PointerInputChange, Offset, kotlin.Unit>, onDragDelta: Function2<PointerInputChange, Offset, kotlin.Unit>, onDragEnd: Function0<kotlin.Unit>, onDragComplete: Function1<PointerInputChange, kotlin.Unit>) {
    // requireUnconsumed = false on the Initial pass lets this see a down even if a child already
    // consumed it.
    val startEvent: PointerInputChange = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    // shouldStart is asked once per gesture, right after the first down.
    val started: Boolean = shouldStart.invoke()
    if (started == false) {
        startEvent.consume()
    }
    // This waits for a down again, this time on the Main pass; its position is the origin for
    // every later slop measurement.
    val dragEvent: PointerInputChange = awaitFirstDown(requireUnconsumed = false)
    // Zero is left in place when no slop crossing stores an overshoot, as on the path where
    // shouldStart returned false.
    offsetRef.element = Offset.Zero.packedValue
    var change: PointerInputChange?
    if (started) {
        // Wait until the pointer has moved past the touch slop or the gesture is cancelled
        do {
            change = null
            // Detection is skipped when the down pointer is already up in the current event,
            // leaving change null.
            if (!currentEvent.isPointerUp(dragEvent.id)) {
                val touchSlop = viewConfiguration.pointerSlop(dragEvent.type)
                var pointer = dragEvent.id
                val slopDetector = PointerSlopDetector(Offset.Zero, orientation)
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    val moved = event.changes.firstOrNull { it.id == pointer }
                    if (moved == null || moved.isConsumed) {
                        break
                    }
                    if (moved.changedToUpIgnoreConsumed()) {
                        // Follow another pressed pointer, or stop when none is left
                        val otherDown = event.changes.firstOrNull { it.pressed } ?: break
                        pointer = otherDown.id
                    } else {
                        // An unspecified result means the accumulated movement is still inside the
                        // slop.
                        val overSlop = slopDetector.addPosition(moved.position, touchSlop, moved.previousPosition)
                        if (overSlop.isUnspecified) {
                            // The same movement is awaited again on the Final pass so that
                            // consumption by another handler in this event cancels detection.
                            awaitPointerEvent(PointerEventPass.Final)
                            if (moved.isConsumed) {
                                break
                            }
                        } else {
                            moved.consume()
                            offsetRef.element = overSlop.packedValue
                            if (moved.isConsumed) {
                                change = moved
                                break
                            }
                            slopDetector.reset()
                        }
                    }
                }
            }
        } while (change != null && !change.isConsumed)
    } else {
        // With shouldStart false, the already consumed first down becomes the drag start with a
        // zero offset.
        change = startEvent
    }
    // While other pointers are still down, retry the slop detection from their position
    while (change == null && currentEvent.changes.any { it.pressed }) {
        var event: PointerEvent
        // Events that some handler consumed are skipped as long as any pointer is still pressed.
        do {
            event = awaitPointerEvent(PointerEventPass.Final)
        } while (event.changes.any { it.isConsumed } && event.changes.any { it.pressed })
        if (event.changes.any { it.pressed }) {
            // The detector starts with the distance already travelled: a down at (10, 10) and a
            // first change at (10, 30) give an initial delta of (0, 20).
            val initialDelta = (event.changes.firstOrNull()?.position ?: Offset.Zero) - dragEvent.position
            if (!currentEvent.isPointerUp(dragEvent.id)) {
                val touchSlop = viewConfiguration.pointerSlop(dragEvent.type)
                var pointer = dragEvent.id
                val slopDetector = PointerSlopDetector(initialDelta, orientation)
                while (true) {
                    val moveEvent = awaitPointerEvent(PointerEventPass.Main)
                    val moved = moveEvent.changes.firstOrNull { it.id == pointer }
                    if (moved == null || moved.isConsumed) {
                        break
                    }
                    if (moved.changedToUpIgnoreConsumed()) {
                        val otherDown = moveEvent.changes.firstOrNull { it.pressed } ?: break
                        pointer = otherDown.id
                    } else {
                        val overSlop = slopDetector.addPosition(moved.position, touchSlop, moved.previousPosition)
                        if (overSlop.isUnspecified) {
                            awaitPointerEvent(PointerEventPass.Final)
                            if (moved.isConsumed) {
                                break
                            }
                        } else {
                            moved.consume()
                            // Like the first detection pass, this branch stores the overshoot
                            // past the slop.
                            offsetRef.element = overSlop.packedValue
                            if (moved.isConsumed) {
                                change = moved
                                break
                            }
                            slopDetector.reset()
                        }
                    }
                }
            }
        }
    }
    // No pointer crossed the slop, so the function returns without calling any callback.
    if (change == null) {
        return
    }
    // onDrag receives the original down, the change that started the drag, and the offset stored
    // in offsetRef.
    onDrag.invoke(dragEvent, change, Offset(offsetRef.element))
    onDragDelta.invoke(change, Offset(offsetRef.element))
    var completedChange: PointerInputChange? = null
    // If the starting pointer is already up, tracking is skipped and onDragEnd follows.
    if (!currentEvent.isPointerUp(change.id)) {
        var pointerId = change.id
        while (true) {
            var pointer = pointerId
            var dragChange: PointerInputChange? = null
            // Wait for a movement or an up of the tracked pointer
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                dragChange = event.changes.firstOrNull { it.id == pointer }
                // The tracked pointer is missing from this event, which ends tracking as a
                // cancellation.
                if (dragChange == null) {
                    break
                }
                if (dragChange.changedToUpIgnoreConsumed()) {
                    val otherDown = event.changes.firstOrNull { it.pressed } ?: break
                    pointer = otherDown.id
                } else if (dragChange.positionChangeIgnoreConsumed().getDistance() != 0f) {
                    break
                }
            }
            // A lost pointer or a move consumed by another handler cancels the drag, which leads
            // to onDragEnd.
            if (dragChange == null || dragChange.isConsumed) {
                break
            }
            if (dragChange.changedToUpIgnoreConsumed()) {
                completedChange = dragChange
                break
            }
            // positionChange respects earlier consumption, and consuming afterwards keeps other
            // handlers from reusing this delta.
            onDragDelta.invoke(dragChange, dragChange.positionChange())
            dragChange.consume()
            pointerId = dragChange.id
        }
    }
    // A null here means the drag was cancelled or the pointer was already up, not completed by a
    // tracked release.
    if (completedChange == null) {
        onDragEnd.invoke()
        return
    }
    onDragComplete.invoke(completedChange)
}
