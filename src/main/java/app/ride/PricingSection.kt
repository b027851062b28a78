/*
 * Draws one price section as a rounded, tinted card. A header row shows an optional left icon, an
 * optional title and an optional right image. One row follows for each bullet, combining an
 * optional badge tag, an optional icon and rich text. Header styling comes from AppTheme, while
 * bullet styling reads the ThemedSurface composition locals. The caller supplies the outer
 * modifier and the card background colour, so the same item can sit on different section surfaces.
 */
package app.ride

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import app.dorlenex.AppTheme
import icons.asVectorPainter
import io.bratavo.voi.ride.SectionItem
import app.layout.IconState
import pricing.badgeTagColor
import pricing.toImageVector
import label.RichText
import app.ui.status.TagComponent
import app.ui.theme3.ThemedSurface

/**
 * Renders a SectionItem.PriceSectionItem. The outer box fills the width the caller's modifier
 * allows. Background is applied before padding, so the tint and rounded shape also cover the md/sm
 * padding around the content.
 */
@Composable
fun ShowPricingItem(
    modifier: Modifier,
    pricingSectionItem: SectionItem.PriceSectionItem,
    sectionBackgroundColor: Color,
) {
    Box(
        modifier = modifier.fillMaxWidth(1f),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(
                    color = sectionBackgroundColor,
                    shape = RoundedCornerShape(AppTheme.dimensions.spacing.md)
                )
                .padding(horizontal = AppTheme.dimensions.spacing.md, vertical = AppTheme.dimensions.spacing.sm),
        ) {
            val rightIcon = pricingSectionItem.rightIcon
            val leftIcon = pricingSectionItem.leftIcon
            // This is true when any header element exists. When title and both icons are null, the
            // row gets no minimum height, and its only child, the weighted spacer, has no height,
            // so the row collapses and the bullets start at the top of the card.
            val hasContent = pricingSectionItem.title != null || leftIcon != null || rightIcon != null

            Row(
                modifier = Modifier.fillMaxWidth(1f).let { modifier ->
                    if (hasContent) {
                        modifier.heightIn(min = AppTheme.dimensions.spacing.lg)
                    } else {
                        modifier
                    }
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (leftIcon != null) {
                    // A left icon entry with a null icon draws nothing, not even the trailing xs
                    // spacer. The tint is the focused input colour only for IconState.ACTIVE. Any
                    // other style passes Color.Unspecified, which makes Icon draw the vector's own
                    // colours.
                    leftIcon.icon?.let { icon ->
                        val iconTint = if (leftIcon.style == IconState.ACTIVE) {
                            AppTheme.colors.palette.input.focused
                        } else {
                            Color.Unspecified
                        }
                        Icon(
                            imageVector = icon.toImageVector(),
                            contentDescription = null,
                            modifier = Modifier.size(AppTheme.dimensions.spacing.md),
                            tint = iconTint,
                        )
                        Spacer(modifier = Modifier.width(AppTheme.dimensions.spacing.xs))
                    }
                }
                // A null title leaves no placeholder, so the left icon sits directly beside the
                // weighted spacer.
                pricingSectionItem.title?.let {
                    Text(
                        text = it,
                        color = AppTheme.colors.palette.text.mid,
                        textAlign = TextAlign.Start,
                        style = AppTheme.typography.captionPlus,
                    )
                }
                // The weighted spacer takes all leftover width, which keeps the right image at the
                // end even when there is no title or left icon.
                Spacer(modifier = Modifier.weight(1f))
                if (rightIcon != null) {
                    Image(
                        painter = rightIcon.asVectorPainter(),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.dimensions.spacing.lg),
                    )
                }
            }
            // The gap is added only before the second and later bullets. For example, three
            // bullets get two xs gaps and nothing above the first or below the last. An empty
            // bullets list shows the header only.
            pricingSectionItem.bullets.forEachIndexed { index, bullet ->
                if (index > 0) {
                    Spacer(
                        modifier = Modifier.height(ThemedSurface.ShapesLocal.current.spacing.xs)
                    )
                }
                // A plain Modifier lets each bullet row wrap its content instead of filling the
                // card. spacedBy inserts an xs gap only between children that are actually
                // emitted.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(ThemedSurface.ShapesLocal.current.spacing.xs)
                ) {
                    if (bullet.badge != null) {
                        // The badge style is mapped to a tag colour by badgeTagColor, and the
                        // badge text is shown inside the tag.
                        val color = badgeTagColor(bullet.badge.style)
                        TagComponent(
                            text = bullet.badge.text,
                            color = color,
                        )
                    }

                    if (bullet.icon != null) {
                        Icon(
                            imageVector = bullet.icon.toImageVector(),
                            contentDescription = null,
                            modifier = Modifier.size(ThemedSurface.ShapesLocal.current.spacing.md),
                            tint = ThemedSurface.ColorsLocal.current.palette.text.mid,
                        )
                    }

                    // The text is always drawn, even with no badge or icon. RichText handles the
                    // styling, at caption size in the mid text colour.
                    RichText(
                        bullet.text,
                        textStyle = ThemedSurface.TypographyLocal.current.caption,
                        textColor = ThemedSurface.ColorsLocal.current.palette.text.mid
                    )
                }
            }
        }
    }
}
