/*
 * Draws a clickable row with a check icon and a label. It holds no state of its own, so the caller
 * must pass the new checked value back before the icon changes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import app.ui.theme.Dimens
import app.ui.theme.LocalTheme

/**
 * A composable for displaying a checkbox with a label.
 */
@Composable
public fun Checkbox(
  modifier: Modifier = Modifier,
  text: String,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
) {
  // Keyed on both inputs, so a new lambda is made when checked flips. A stale lambda would keep
  // sending the old negation, for example false on every click.
  val onClick = remember(checked, onCheckedChange) {
    {
      onCheckedChange(!checked)
    }
  }

  Row(
    modifier = modifier
      .clickable(
        role = Role.Checkbox,
        onClick = onClick
      ),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The icon depends only on checked, and the description text ends in true or false.
    Image(
      painter = painterResource(
        if (checked) {
          R.drawable.ic_check_circle_black_20dp
        } else {
          R.drawable.ic_inquiry_checkbox_24dp
        }
      ),
      contentDescription = "Checkbox icon $checked"
    )

    Spacer(modifier = Modifier.width(Dimens.spacing))

    Text(
      text = text,
      style = LocalTheme.current.b2
    )
  }
}
