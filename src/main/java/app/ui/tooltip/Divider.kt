/*
 * Draws a small fixed-size circular marker: a cream-filled circle framed by a white ring.
 */
package app.ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors

@Composable
fun Divider(modifier: Modifier = Modifier) {
    // Order matters: the caller's modifier applies first, then the 16dp size, the 2dp white
    // circular border, a 1dp inset, and last a cream fill that covers the inner 14dp circle.
    Box(
        modifier = modifier
            .size(16.dp)
            .border(2.dp, Color.White, CircleShape)
            .padding(1.dp)
            .background(Colors.cream, CircleShape),
    )
}
