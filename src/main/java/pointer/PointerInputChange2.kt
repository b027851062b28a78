/*
 * Snapshots one pointer's id, uptime, position, pressed state and pressure alongside the previous
 * uptime, position and pressed state. Positions are packed Long values that toString formats
 * through Offset.
 */
package pointer

import pointerinput.PointerIdUtils

import androidx.compose.ui.geometry.Offset

class PointerInputChange2(
  val id: Long,
  val uptimeMillis: Long,
  val position: Long,
  val pressed: Boolean,
  val pressure: Float,
  val previousUptimeMillis: Long,
  val previousPosition: Long,
  val previousPressed: Boolean,
) {
  /**
   * Starts false and is the only field that can change after construction; toString reports it as
   * isConsumed.
   */
  var consumed = false

  override fun toString(): String {
    return "IndirectPointerInputChange(" +
      "id=${PointerIdUtils.format(id)}, uptimeMillis=$uptimeMillis, " +
      "position=${Offset.i(position)}, pressed=$pressed, " +
      "pressure=$pressure, previousUptimeMillis=$previousUptimeMillis, " +
      buildString {
        append("previousPosition=")
        append(Offset.i(previousPosition))
        append(", previousPressed=$previousPressed")
        append(", isConsumed=${consumed})")
      }
  }
}
