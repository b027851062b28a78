/*
 * Turns a selectable chip that supports dismissal into animated-visibility content by forwarding
 * its fields to SelectionItem. The click is wrapped so that onClickSelectableChip receives the
 * shared selection state, the item and the caller's handler.
 */
package app.ui.chip

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.chip.ContextMenuDefaults
import app.compose4.ImagePainterFactory

internal class SelectableChipDismissContent(
  private val modifier: Modifier,
  private val item: ContextMenuDefaults,
  private val interactionSource: MutableInteractionSource,
  private val icon: ImagePainterFactory,
  private val onClick: () -> Unit,
  private val onDismiss: () -> Unit,
  private val colors: Map<String, String?>,
  private val borderWidth: Dp,
  private val isSelected: MutableState<Boolean>
) : @Composable AnimatedVisibilityScope.() -> Unit {
  @Composable
  override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // The wrapped click is remembered with item and onClick as keys, so it is rebuilt only when
    // one of them changes. A new isSelected instance alone does not rebuild it.
    SelectionItem(
      modifier = modifier,
      item = item,
      interactionSource = interactionSource,
      icon = icon,
      onClick = remember(item, onClick) { { onClickSelectableChip(isSelected, item, onClick) } },
      onDismiss = onDismiss,
      colors = colors,
      borderWidth = borderWidth
    )
  }
}
