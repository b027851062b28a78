/*
 * Holds a chip's background and content colors, one set per TextChipColor.
 */
package chip

import androidx.compose.ui.graphics.Color

class ChipColors(
	val background: Color,
	val content: Color
)
