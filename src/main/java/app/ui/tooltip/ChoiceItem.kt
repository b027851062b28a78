/*
 * Renders a choice row whose clickability and dimming both follow useThemeSize, passing every
 * other argument through to ChoiceItemContent unchanged.
 */
package app.ui.tooltip

import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.style.disabledContentAlpha

@Composable
internal fun ChoiceItem(
    useThemeSize: Boolean,
    onClick: () -> Unit,
    checked: Boolean,
    title: String,
    subtitle: String?,
    caption: String?,
    highlighted: Boolean) {
  val contentAlpha =
      if (useThemeSize) {
        LocalContentAlpha.current
      } else {
        disabledContentAlpha()
      }
  // Providing the alpha here lets the text and the checkbox image inside ChoiceItemContent read it
  // from LocalContentAlpha, so no extra parameter is needed.
  CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
    ChoiceItemContent(
        enabled = useThemeSize,
        onClick = onClick,
        checked = checked,
        title = title,
        subtitle = subtitle,
        caption = caption,
        highlighted = highlighted)
  }
}
