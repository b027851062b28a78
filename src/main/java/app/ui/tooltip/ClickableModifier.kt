/*
 * Makes an element clickable with no ripple or other visual indication.
 */
package app.ui.tooltip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.ClickableModifier(onClick: () -> Unit): Modifier = composed {
  val interactionSource = remember { MutableInteractionSource() }
  // Keyed on onClick, so the wrapping lambda is recreated only when a different callback is
  // passed.
  val clickAction = remember(onClick) { { onClick() } }
  clickable(
    interactionSource = interactionSource,
    indication = null,
    onClick = clickAction,
  )
}
