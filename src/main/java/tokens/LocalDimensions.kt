package tokens

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The design system's dimension tokens that screens read through [LocalDimensions]. */
class Dimensions {
    val cornerRadius: CornerRadius = CornerRadius()

    class CornerRadius {
        val medium: Dp = 12.dp
    }
}

val LocalDimensions: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { Dimensions() }
