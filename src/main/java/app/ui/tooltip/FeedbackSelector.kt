package app.ui.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.compose.FaqInfoFeedback
import app.ui.theme.Colors
import app.ui.theme.Dimens

/**
 * The "was this useful" choice under an FAQ topic: a thumb up and a thumb down. The chosen one is
 * highlighted; each tap reports a FaqInfoFeedback with isUseful true (up) or false (down).
 */
@Composable
fun FeedbackSelector(modifier: Modifier, selected: FaqInfoFeedback?, onSelect: (FaqInfoFeedback) -> Unit) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)) {
        for ((useful, icon) in listOf(true to R.drawable.ic_thumb_up, false to R.drawable.ic_thumb_down_up)) {
            Image(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(if (selected?.isUseful == useful) Colors.cream else Colors.mediumBlue),
                modifier = Modifier.size(32.dp).clickable { onSelect(FaqInfoFeedback(useful)) },
            )
        }
    }
}
