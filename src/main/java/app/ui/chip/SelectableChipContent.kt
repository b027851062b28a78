/*
 * Draws one selectable chip as animated-visibility content: a shadowed box with rounded right
 * corners holds a clickable row with an icon and a label. Each tap flips a selection flag that the
 * caller owns, so any code reading that state sees the toggle. The fill colour comes from
 * resolveColor applied to the supplied colour map.
 */
package app.ui.chip

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.themeDimensions
import app.theme.themeTypography
import app.compose4.ImagePainterFactory
import ui.widget.ImageBlock
import app.ui.chip.ContextMenuDefaults

/**
 * Implements the composable AnimatedVisibilityScope receiver-lambda type, so an instance fits
 * wherever AnimatedVisibility content of that type is expected.
 */
internal class SelectableChipContent(
  private val borderWidth: Dp,
  private val colors: Map<String, String?>,
  private val interactionSource: MutableInteractionSource,
  private val isSelected: MutableState<Boolean>,
  private val item: ContextMenuDefaults,
  private val icon: ImagePainterFactory
) : @Composable AnimatedVisibilityScope.() -> Unit {
  @Composable
  override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // borderWidth serves as the shadow elevation, and both the shadow's clip and the following
    // clip trim the box to the same outline with rounded right corners.
    Box(
      modifier = Modifier
        .shadow(
          elevation = borderWidth,
          shape = RoundedRectShape(themeDimensions().corners.medium),
          clip = true,
          spotColor = Color.Black.copy(alpha = 0.12f)
        )
        .background(Color.Unspecified)
        .clip(RoundedRectShape(themeDimensions().corners.medium))
    ) {
      // The row is filled on that same outline and is at least 48.dp tall. Its ripple is bounded,
      // and the remembered click lambda inverts isSelected.value on each tap, so false becomes
      // true.
      Row(
        modifier = Modifier
          .clip(RoundedRectShape(themeDimensions().corners.medium))
          .background(resolveColor(colors), RoundedRectShape(themeDimensions().corners.medium))
          .defaultMinSize(minHeight = 48.dp)
          .clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = true),
            onClick = remember { { isSelected.value = !isSelected.value } }
          ),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Medium spacers at both ends inset the content evenly from the left and right edges.
        Spacer(Modifier.width(themeDimensions().spacing.medium))
        // The icon is loaded from item.imageUrl through the supplied painter factory and drawn as
        // a square of ChipIconSize on both axes.
        ImageBlock(
          captionData = item.imageUrl,
          painterFactory = icon,
          size = DpSize(ChipIconSize, ChipIconSize)
        )
        Spacer(Modifier.width(themeDimensions().spacing.small))
        Text(
          text = item.label,
          style = themeTypography().body
        )
        Spacer(Modifier.width(themeDimensions().spacing.medium))
      }
    }
  }
}
