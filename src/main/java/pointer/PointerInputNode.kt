/*
 * Declares the callbacks a node gets for each pointer event pass and on reset.
 */
package pointer

import pointerinput.PointerEventPass

interface PointerInputNode : androidx.compose.ui.node.e_2 {
  fun onPointerInputReset()

  fun onPointerInput(event: PointerInputEvent, pass: PointerEventPass)
}
