/*
 * Shared Compose corner shapes: 25, 10 and 8 dp rounded rectangles, a circle, and a top-only 25 dp
 * shape, with size25 and tagShape sharing one radius.
 */
package app.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class CornerShapes {
    companion object {
        private val RADIUS_25 = 25.dp
        val size25 = RoundedCornerShape(RADIUS_25)
        val size10 = RoundedCornerShape(10.dp)
        val size8 = RoundedCornerShape(8.dp)
        val circle = CircleShape
        val tagShape = RoundedCornerShape(RADIUS_25)
        // Only the top corners are rounded
        val roundedCorner25 = RoundedCornerShape(RADIUS_25, RADIUS_25)
    }
}
