/*
 * Lays out one selectable row: a weighted text column with a title and an optional subtitle and
 * caption, followed by a checkbox image reflecting checked. The whole row is the click target and
 * is disabled when enabled is false, while the checkbox follows the ambient content alpha so
 * callers can dim it.
 */
package app.ui.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.R
import app.ui.theme.Colors
import app.ui.theme.Dimens

@Composable
internal fun ChoiceItemContent(
    enabled: Boolean,
    onClick: () -> Unit,
    checked: Boolean,
    title: String,
    subtitle: String?,
    caption: String?,
    highlighted: Boolean,
) {
  val padding = Dimens.padding
  Row(
      Modifier
          .fillMaxWidth()
          .clickable(enabled = enabled, onClick = onClick)
          .padding(all = padding),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Column(
        Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Text(
          text = title,
          style = LocalTheme.current.h4,
      )
      // A null subtitle or caption skips both its text and the spacer above it, so no empty gap
      // remains.
      subtitle?.let {
        Spacer(Modifier.height(Dimens.spacing))
        Text(
            text = it,
            color =
                LocalContentColor.current.copy(
                    alpha = 0.5f,
                ),
            style = LocalTheme.current.b2,
        )
      }
      caption?.let {
        Spacer(Modifier.height(Dimens.padding))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
          Image(
              painter = painterResource(id = R.drawable.assist_chip_trusted),
              contentDescription = null,
          )
          Spacer(Modifier.width(Dimens.spacing))
          Text(
              text = it,
              color = if (highlighted) Colors.cream else Color.Unspecified,
          )
        }
      }
    }
    Spacer(Modifier.width(Dimens.spacing))
    Image(
        painter =
            painterResource(
                id =
                    if (checked) {
                      R.drawable.settings_checkbox_with_background_selected
                    } else {
                      R.drawable.settings_checkbox_with_background_unselected
                    }
            ),
        contentDescription = null,
        alpha = LocalContentAlpha.current,
    )
  }
}
