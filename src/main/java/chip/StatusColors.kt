/*
 * Colors for one StatusChipType; a null iconTint gives StatusChip a transparent border.
 */
package chip

import androidx.compose.ui.graphics.Color

class StatusColors(
	val iconTint: Color?,
	val containerColor: Color,
	val contentColor: Color
)
