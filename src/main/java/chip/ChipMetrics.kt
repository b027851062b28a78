/*
 * Bundles the size-dependent dimensions and text style that both chip composables choose from
 * ChipSize.
 */
package chip

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

class ChipMetrics(
	val leadingPadding: Dp,
	val cornerRadius: Dp,
	val verticalPadding: Dp,
	val iconSize: Dp,
	val spacing: Dp,
	val textStyle: TextStyle
)
