/*
 * Pairs a non-empty list of pointer changes with an action code and its MotionEvent.
 */
package pointer

import android.view.MotionEvent

import java.util.ArrayList

class PointerInputEvent(
  val changes: ArrayList<PointerInputChange2>,
  val action: Int,
  val motionEvent: MotionEvent,
) {
  init {
    // Constructing with an empty list throws IllegalArgumentException.
    require(changes.isNotEmpty()) { "changes cannot be empty" }
  }
}
