/*
 * Draws a tappable rounded card for one pass item, with a header row and an optional list of
 * detail rows below it. The header shows an optional title and subtitle, then a flexible gap, then
 * an optional struck-through original price and the current price. Each detail row shows an
 * optional tag, an optional icon and its rich text. All colours, spacing and type come from the
 * theme locals.
 */
package app.ride

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import io.bratavo.voi.ride.SectionItem
import passdetails.toIcon
import passdetails.toTone
import label.RichText
import tags.Tag
import app.ui.theme3.ColorsLocal
import app.ui.theme3.DimensionsLocal
import app.ui.theme3.TypographyLocal

@Composable
fun PassSection(
  modifier: Modifier,
  passSectionItem: SectionItem.PassSectionItem,
  onClick: () -> Unit
) {
  Box(
    modifier = modifier.fillMaxWidth(fraction = 1.0f),
  ) {
    // Background and border share the same large-radius shape, so the outline follows the fill.
    // Because clickable is applied after padding, the touch target and ripple cover only the inner
    // area, not the padded edges.
    Column(
      modifier = Modifier
        .fillMaxWidth(1.0f)
        .background(
          color = ColorsLocal.current.background.surface.color,
          shape = RoundedCornerShape(DimensionsLocal.current.spacing.large),
        )
        .border(
          width = 1.dp,
          color = ColorsLocal.current.border.surface.subtle.color,
          shape = RoundedCornerShape(DimensionsLocal.current.spacing.large),
        )
        .padding(
          horizontal = DimensionsLocal.current.spacing.large,
          vertical = DimensionsLocal.current.spacing.medium,
        )
        .clickable { onClick() },
    ) {
      // Texts use alignByBaseline so the different styles share one baseline. Bottom alignment
      // applies only to children without that modifier.
      Row(
        modifier = Modifier.fillMaxWidth(fraction = 1.0f),
        verticalAlignment = Alignment.Bottom,
      ) {
        passSectionItem.title?.let {
          Text(
            text = it,
            modifier = Modifier.alignByBaseline(),
            textAlign = TextAlign.Start,
            style = TypographyLocal.current.body,
          )
        }
        // This gap is added even when the title is null, which leaves a small leading space before
        // the subtitle.
        Spacer(Modifier.width(DimensionsLocal.current.spacing.small))

        // A subtitle list that is null or empty is skipped entirely rather than drawn as empty
        // rich text.
        passSectionItem.subtitleParts.takeUnless { it.isNullOrEmpty() }?.let {
          RichText(
            it,
            TypographyLocal.current.caption,
            Modifier.alignByBaseline(),
            ColorsLocal.current.content.secondary.subtle,
          )
        }

        // The weighted spacer takes the remaining width and pushes both prices to the trailing
        // edge.
        Spacer(Modifier.weight(1.0f, fill = true))

        val originalPrice = passSectionItem.originalPrice
        // The original price is only drawn when present, with a small gap before the current
        // price.
        originalPrice?.let {
          Text(
            text = it,
            modifier = Modifier.alignByBaseline(),
            color = ColorsLocal.current.content.secondary.subtle,
            style = TypographyLocal.current.body.copy(textDecoration = TextDecoration.LineThrough),
          )
          Spacer(Modifier.width(DimensionsLocal.current.spacing.extraSmall))
        }
        // The price is highlighted when a struck-through original price precedes it
        MaterialTextColor@ Text(
          text = passSectionItem.price,
          modifier = Modifier.alignByBaseline(),
          color = if (originalPrice != null) {
            ColorsLocal.current.content.accent.color
          } else {
            ColorsLocal.current.content.primary.color
          },
          textAlign = TextAlign.Start,
          style = TypographyLocal.current.body,
        )
      }
      val items = passSectionItem.details
      // With no details the card ends after the header row, with no extra spacing.
      if (items.isNotEmpty()) {
        Spacer(modifier = Modifier.height(DimensionsLocal.current.spacing.extraSmall))
        // Only rows after the first get a top gap, so spacing appears between rows and not above
        // the first one.
        items.forEachIndexed { index, model ->
          if (index > 0) {
            Spacer(modifier = Modifier.height(DimensionsLocal.current.spacing.small))
          }
          Row(verticalAlignment = Alignment.CenterVertically) {
            // The tag's tone is derived from its type, and its trailing gap is added only when a
            // tag exists.
            model.tag?.let { tag ->
              Tag(tag.text, tone = tag.type.toTone())
              Spacer(modifier = Modifier.width(DimensionsLocal.current.spacing.small))
            }
            // An Unspecified tint keeps the icon's own colours. A null contentDescription marks it
            // as decorative for accessibility services.
            model.icon?.let { icon ->
              Icon(
                imageVector = icon.toIcon(),
                contentDescription = null,
                modifier = Modifier.size(DimensionsLocal.current.spacing.large),
                tint = Color.Unspecified,
              )
              Spacer(modifier = Modifier.width(DimensionsLocal.current.spacing.extraSmall))
            }
            // The row's text is always drawn, even when there is no tag or icon.
            RichText(model.textParts, TypographyLocal.current.label)
          }
        }
      }
    }
  }
}
