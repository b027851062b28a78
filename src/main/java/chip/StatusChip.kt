/*
 * Renders a rounded status chip with an optional leading icon and a text label. StatusChipType
 * picks a StatusColors set and ChipSize picks a ChipMetrics, and both read from the current
 * ThemedSurface locals, so the composable must run inside that theme. These two values then drive
 * a single Row. Its modifiers set the height, a border, a background and horizontal padding, and
 * its children are the icon and the text.
 */
package chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.theme3.ThemedSurface

@Composable
public fun StatusChip(
	text: AnnotatedString,
	type: StatusChipType,
	size: ChipSize,
	modifier: Modifier,
	vector: ImageVector?
) {
	// Only OUTLINED supplies an iconTint, and that value is used as the border color, so POSITIVE
	// and NEGATIVE get a 1.dp border that is transparent.
	val statusColors = when (type) {
		StatusChipType.OUTLINED -> StatusColors(
			iconTint = ThemedSurface.ColorsLocal.current.fill.neutral.medium.enabled,
			containerColor = ThemedSurface.ColorsLocal.current.surface.raised.enabled,
			contentColor = ThemedSurface.ColorsLocal.current.content.body.primary,
		)

		StatusChipType.POSITIVE -> StatusColors(
			iconTint = null,
			containerColor = ThemedSurface.ColorsLocal.current.fill.accent.medium.enabled,
			contentColor = ThemedSurface.ColorsLocal.current.content.nonadaptableWhite,
		)

		StatusChipType.NEGATIVE -> StatusColors(
			iconTint = null,
			containerColor = ThemedSurface.ColorsLocal.current.fill.neutral.hard.enabled,
			contentColor = ThemedSurface.ColorsLocal.current.content.body.inverted,
		)
	}

	// SMALL and LARGE step along the same flex scale: SMALL uses xl3/md/md/lg/xs with linkSm, and
	// LARGE moves each value one step up to xl4/lg/lg/xl/sm with linkMd.
	val metrics = when (size) {
		ChipSize.SMALL -> ChipMetrics(
			leadingPadding = ThemedSurface.ShapesLocal.current.flex.xl3,
			cornerRadius = ThemedSurface.ShapesLocal.current.flex.md,
			verticalPadding = ThemedSurface.ShapesLocal.current.flex.md,
			iconSize = ThemedSurface.ShapesLocal.current.flex.lg,
			spacing = ThemedSurface.ShapesLocal.current.flex.xs,
			textStyle = ThemedSurface.TypographyLocal.current.linkSm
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

	// The border and the background use a RoundedCornerShape of the same cornerRadius, so their
	// corners line up. leadingPadding sets the row height and verticalPadding the horizontal
	// inset, and spacedBy both gaps the children by spacing and centers them.
	Row(
		modifier = modifier
			.height(metrics.leadingPadding)
			.border(
				width = 1.dp,
				color = statusColors.iconTint ?: Color.Transparent,
				shape = RoundedCornerShape(metrics.cornerRadius)
			)
			.background(
				color = statusColors.containerColor,
				shape = RoundedCornerShape(metrics.cornerRadius)
			)
			.padding(horizontal = metrics.verticalPadding),
		horizontalArrangement = Arrangement.spacedBy(metrics.spacing, Alignment.CenterHorizontally),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// The icon is emitted only when vector is non-null. It is tinted with contentColor, not
		// iconTint, and a null contentDescription marks it as decorative.
		vector?.let {
			Icon(
				imageVector = vector,
				contentDescription = null,
				modifier = Modifier.size(metrics.iconSize),
				tint = statusColors.contentColor,
			)
		}

		Text(
			text = text,
			color = statusColors.contentColor,
			style = metrics.textStyle,
		)
	}
}
