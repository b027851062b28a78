/*
 * Renders a rounded, borderless chip that holds only text. TextChipColor selects a ChipColors
 * background from the colors palette objects, and ChipSize selects the same ChipMetrics values
 * that StatusChip uses, read from the ThemedSurface locals. The result is one Row holding a single
 * Text.
 */
package chip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.ui.theme3.ThemedSurface

@Composable
public fun TextChip(
	text: AnnotatedString,
	color: TextChipColor,
	size: ChipSize,
	modifier: Modifier
) {
	// All three options pair their palette tone with nonadaptableBlack as the content color.
	val chipColors = when (color) {
		TextChipColor.LIGHT_GREY -> ChipColors(
			colors.NeutralColors.neutralTone9,
			ThemedSurface.ColorsLocal.current.content.nonadaptableBlack
		)
		TextChipColor.CORAL -> ChipColors(
			colors.StatusColors.statusTone9,
			ThemedSurface.ColorsLocal.current.content.nonadaptableBlack
		)
		TextChipColor.THUNDER -> ChipColors(
			colors.StatusColors.statusTone12,
			ThemedSurface.ColorsLocal.current.content.nonadaptableBlack
		)
	}

	// These values match StatusChip's size table one for one, so both kinds of chip share height,
	// corners and text style at a given ChipSize.
	val metrics = when (size) {
		ChipSize.SMALL -> ChipMetrics(
			leadingPadding = ThemedSurface.ShapesLocal.current.flex.xl3,
			cornerRadius = ThemedSurface.ShapesLocal.current.flex.md,
			verticalPadding = ThemedSurface.ShapesLocal.current.flex.md,
			iconSize = ThemedSurface.ShapesLocal.current.flex.lg,
			spacing = ThemedSurface.ShapesLocal.current.flex.xs,
			textStyle = ThemedSurface.TypographyLocal.current.linkSm,
		)
		ChipSize.LARGE -> ChipMetrics(
			leadingPadding = ThemedSurface.ShapesLocal.current.flex.xl4,
			cornerRadius = ThemedSurface.ShapesLocal.current.flex.lg,
			verticalPadding = ThemedSurface.ShapesLocal.current.flex.lg,
			iconSize = ThemedSurface.ShapesLocal.current.flex.xl,
			spacing = ThemedSurface.ShapesLocal.current.flex.sm,
			textStyle = ThemedSurface.TypographyLocal.current.linkMd
		)
	}

	// With only one child, spacedBy adds no gap and simply centers the Text horizontally inside
	// the padded, rounded background.
	Row(
		modifier = modifier
			.height(metrics.leadingPadding)
			.background(
				color = chipColors.background,
				shape = RoundedCornerShape(metrics.cornerRadius)
			)
			.padding(horizontal = metrics.verticalPadding),
		horizontalArrangement = Arrangement.spacedBy(metrics.spacing, Alignment.CenterHorizontally),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// The text color is read straight from the theme and equals the content value that every
		// ChipColors option carries.
		Text(
			text = text,
			color = ThemedSurface.ColorsLocal.current.content.nonadaptableBlack,
			style = metrics.textStyle
		)
	}
}
