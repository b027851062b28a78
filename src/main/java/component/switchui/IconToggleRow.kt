/*
 * Draws a horizontal segmented control: a rounded, shadowed, bordered outer row holds one
 * equal-width clickable cell per option. The caller owns the selection. The cell whose position
 * equals selectedIndex gets the brand background, its selected icon in its own colors and the
 * medium label style. Every other cell is transparent, with its unselected icon tinted in the
 * secondary text color and the small label style. A tap only reports the cell's index through
 * onSelectionChanged, so the highlight moves only when the caller passes a new selectedIndex. An
 * index outside the list highlights no cell.
 */
package component.switchui

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography

/**
 * A row of toggle buttons allowing the user to switch between options.
 * Implements the 'segmented button' pattern
 *
 * @param modifier Modifier to set for the row
 * @param options List of [IconToggleOption] to display
 * @param selectedIndex The index of the currently selected option
 * @param onSelectionChanged Callback triggered when an option is selected
 */
@Composable
fun IconToggleGroup(
    modifier: Modifier = Modifier,
    options: ArrayList<IconToggleOption>,
    selectedIndex: Int,
    onSelectionChanged: (Int) -> Unit
) {
    // Modifier order matters here: padding comes first so the shadow, surface and border are all
    // inset from the parent's edges, and the shadow is applied before the background so it sits
    // behind the surface.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = LocalSpacing.current.base.spacingLarge) // Side padding for the group
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(32.dp),
                spotColor = Color.Black.copy(alpha = 0.12f)
            )
            .background(
                color = LocalColors.current.background.surface.color,
                shape = RoundedCornerShape(32.dp)
            )
            .border(
                width = 1.dp,
                color = LocalColors.current.surfaceStroke.border.secondary.color,
                shape = RoundedCornerShape(32.dp)
            )
    ) {
        options.forEachIndexed { index, option ->
            val isSelected = index == selectedIndex
            // Called inside the loop, remember is tied to the loop position, so each index keeps
            // its own interaction source even if the options at that index change.
            val interactionSource = remember { MutableInteractionSource() }

            // segmented view value assignments
            val icon: Int
            val backgroundColor: Color
            val textStyle: TextStyle

            // Each val is assigned in exactly one branch, which Kotlin accepts as definite
            // assignment. For example, with three options and selectedIndex 1, only the second
            // cell takes this branch.
            if (isSelected) {
                backgroundColor = LocalColors.current.background.brand.color
                icon = option.selectedIcon
                textStyle = LocalTypography.current.labelMedium

            } else {
                backgroundColor = Color.Transparent
                icon = option.unSelectedIcon
                textStyle = LocalTypography.current.labelSmall
            }

            // Padding precedes the background so the highlight sits inside the outer border, and
            // clip follows it so the click indication is confined to the rounded shape. Weight
            // gives every cell, padding included, an equal share of the width, so three options in
            // 300 dp get 100 dp each.
            Row(
                modifier = Modifier
                    .padding(LocalSpacing.current.component.spacingRegular)
                    .background(color = backgroundColor, shape = RoundedCornerShape(32.dp))
                    .clip(RoundedCornerShape(32.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        onClick = { onSelectionChanged(index) }
                    )
                    .weight(1f), // Distribute width equally
                // center the icon and text within the option
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // space before the icon
                Spacer(Modifier.size(LocalSpacing.current.base.spacingTiny))

                // row left icon
                Image(
                    painter = painterResource(icon),
                    contentDescription = null, // Decorative
                    modifier = Modifier
                        .padding(vertical = LocalSpacing.current.base.spacingSmall)
                        .size(16.dp),
                    colorFilter = if(!isSelected)
                        ColorFilter.tint(LocalColors.current.text.secondary.color)
                    else null
                )

                // spacing between icon and right side text
                Spacer(Modifier.size(LocalSpacing.current.base.spacingXSmall))

                // row right side text
                Text(
                    text = option.text,
                    modifier = Modifier.padding(end = LocalSpacing.current.base.spacingTiny),
                    style = textStyle,
                    color = LocalColors.current.text.primary.color,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
