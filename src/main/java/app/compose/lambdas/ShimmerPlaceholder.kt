package app.compose.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme

/**
 * A list row's loading placeholder (the profile skeleton calls it; the tree declares it nowhere, and
 * its animated shimmer, showShimmer in ShimmerPlaceholders.kt, is out): a muted row 67.dp tall.
 */
@Composable
fun ShimmerPlaceholder(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(67.dp).background(AppTheme.colors.content.neutral.secondary.copy(alpha = 0.2f), RoundedCornerShape(8.dp)))
}
