/*
 * Draws two Compose pieces: an icon-over-label button whose tint and clickability follow a
 * ButtonState, and a feedback row that shows a title and, when expanded, animates in the item's
 * description. The expandable item only reads item.expanded and passes its clicks out through
 * callbacks, so the caller owns every change to what it shows. All colors, spacing and text styles
 * come from AppTheme.
 */
package app.ui.button2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme
import ride.pass.PassFeedbackItemDisplay

@Composable
fun IconTextButton(
  text: String,
  icon: ImageVector,
  modifier: Modifier = Modifier,
  buttonState: ButtonState,
  onClick: () -> Unit
) {
  val enabledColor = AppTheme.colors.iconPrimary
  val disabledColor = AppTheme.colors.backgroundInteractive
  val focusedColor = AppTheme.colors.iconSecondary
  // Keyed on buttonState, so the tint is derived again whenever the state changes; any state other
  // than ENABLED or DISABLED gets the iconSecondary color.
  val iconColor by remember(buttonState) {
    derivedStateOf {
      when (buttonState) {
        ButtonState.ENABLED -> enabledColor
        ButtonState.DISABLED -> disabledColor
        else -> focusedColor
      }
    }
  }
  Column(
    modifier = modifier
      .clip(RoundedCornerShape(AppTheme.spacing.small))
      .clickable(enabled = buttonState == ButtonState.ENABLED, onClick = onClick)
      .padding(
        vertical = AppTheme.spacing.small,
        horizontal = AppTheme.spacing.medium
      ),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Icon(
      imageVector = icon,
      contentDescription = null,
      tint = iconColor,
      modifier = Modifier.size(24.dp)
    )
    Spacer(modifier = Modifier.height(AppTheme.spacing.small))
    Text(
      text = text,
      color = AppTheme.colors.textSecondary,
      style = AppTheme.typography.bodyRegularSm
    )
  }
}

@Composable
fun ExpandableFeedbackItem(
  item: PassFeedbackItemDisplay,
  onToggleItemClicked: () -> Unit,
  onPositiveFeedbackClicked: () -> Unit,
  onNegativeFeedbackClicked: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Keyed on item, so a new item value resets expansion to its expanded flag. Nothing in this
  // function writes the state, so expansion changes only when the caller passes a different item.
  val expanded = remember(item) { mutableStateOf(item.expanded) }

  val transition = updateTransition(targetState = expanded.value, label = "Expand transition")

  // The arrow turns to 180 degrees when expanded and back to 0 when collapsed, using tween's
  // default timing.
  val arrowRotationDegree by transition.animateFloat(
    transitionSpec = { tween() }, label = "Arrow rotation", targetValueByState = { if (it) 180f else 0f },
  )
  
  Column(
    modifier = modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onToggleItemClicked)
        .padding(AppTheme.spacing.medium),
      horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.large),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = item.title,
        modifier = Modifier.weight(1f),
        color = AppTheme.colors.textPrimary,
        maxLines = 2,
        style = if (expanded.value) AppTheme.typography.semiBoldLg else AppTheme.typography.regularLg
      )

      Icon(
        // drawable resource of the expand arrow
        imageVector = ImageVector.vectorResource(id = 2131231270),
        contentDescription = null,
        modifier = Modifier.rotate(arrowRotationDegree),
        tint = AppTheme.colors.iconPrimary,
      )
    }

    // The description is added and removed with AnimatedVisibility's default enter and exit
    // animations.
    AnimatedVisibility(
      visible = expanded.value
    ) {
      Text(
        text = item.description,
        style = AppTheme.typography.regularMd,
      )

    }
  }
}
