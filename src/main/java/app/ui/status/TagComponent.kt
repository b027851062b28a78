package app.ui.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.AppTheme
import colors.BrandColors
import colors.NeutralColors

object TagComponent {

/**
 * Draws text on a rounded fill whose colors depend on type. A modifier not given falls back to
 * Modifier.
 */
@JvmStatic
@Composable
public fun Tag(
        text: String,
        modifier: Modifier = Modifier,
        type: TagType,
): Unit {
        // Each type pairs a fixed fill tone with a text color from the theme's text colors.
        // The signal tones stand in BrandColors under the same numbers; the contrast fill is the
        // darkest neutral.
        val tagColors: TagColors = when (type) {
            TagType.ACCENT -> TagColors(BrandColors.brandTone3, AppTheme.colors.text.light)
            TagType.CONTRAST -> TagColors(NeutralColors.neutralTone1, AppTheme.colors.text.neutral.inverse)
            TagType.NEUTRAL -> TagColors(NeutralColors.neutralTone11, AppTheme.colors.text.neutral.strong)
            TagType.SUCCESS -> TagColors(BrandColors.brandTone13, AppTheme.colors.text.light)
            TagType.INFORMATION -> TagColors(BrandColors.brandTone4, AppTheme.colors.text.light)
            TagType.WARNING -> TagColors(BrandColors.brandTone16, AppTheme.colors.text.dark)
            TagType.DISABLED -> TagColors(NeutralColors.neutralTone3, AppTheme.colors.text.disabled)
            TagType.PRICING -> TagColors(BrandColors.brandTone12, AppTheme.colors.text.dark)
            TagType.DISCOUNT -> TagColors(BrandColors.brandTone9, AppTheme.colors.text.dark)
        }
        // Height, corner radius and padding all come from the theme's tag dimensions.
        // The background is applied before the padding, so the fill also covers the padded area.
        // The corner radius also serves as the horizontal padding.
        Box(
                modifier = modifier
                        .height(AppTheme.dimens.tag.height)
                        .background(tagColors.containerColor, RoundedCornerShape(AppTheme.dimens.tag.radius))
                        .padding(horizontal = AppTheme.dimens.tag.radius),
                contentAlignment = Alignment.CenterStart,
        ) {
            // Overflowing text is clipped, not ellipsized, on one line.
            Text(
                    text = text,
                    color = tagColors.contentColor,
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = AppTheme.typography.body3,
            )
        }
}
}
