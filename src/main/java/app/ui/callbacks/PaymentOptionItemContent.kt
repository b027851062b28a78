/*
 * Renders one prerequisite row in a lazy list. It takes the option at index, wraps the click
 * callback in an OptionSelectionHandler, draws the task item and then draws a 1 dp divider beneath
 * it.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.callbacks.RidePrerequisitesViewModel.RidePrerequisiteStep as PrerequisiteStep

/**
 * Prerequisite step list item composable
 */
@Composable
public fun LazyItemScope.PaymentOptionItemContent(
  options: List<PrerequisiteStep>,
  onOptionClick: (PrerequisiteStep) -> Unit,
  index: Int,
) {
  val option = options[index]
  // Keyed on both option and callback, so recomposition reuses the same handler until either one
  // changes.
  val onClick = remember(option, onOptionClick) { OptionSelectionHandler(option, onOptionClick) }
  renderTaskItem(
    option = option,
    onClick = onClick
  )
  HorizontalDivider(thickness = 1.dp, color = colorResource(2131099837))
}
