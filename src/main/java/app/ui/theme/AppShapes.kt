package app.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes of the design system: pill buttons, round icons and top-rounded sheets. */
object AppShapes {
    val roundedCorner25: Shape = RoundedCornerShape(25.dp)
    val iconShape: Shape = CircleShape
    val sheet: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    val bottomSheet: Shape = sheet
}
