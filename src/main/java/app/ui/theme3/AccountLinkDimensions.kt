package app.ui.theme3

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing and size steps read through DimensionsLocal: fixed sizes, flexible spacings and spacings. */
class AccountLinkDimensions {
    val fixed: FixedGroup = FixedGroup()
    class FixedGroup {
        val large: Dp = 24.dp
        val md: Dp = 16.dp
        val size3: Dp = 12.dp
        val size4: Dp = 16.dp
        val size7: Dp = 28.dp
        val sm: Dp = 8.dp
    }
    val flex: FlexGroup = FlexGroup()
    class FlexGroup {
        val lg: Dp = 24.dp
        val md: Dp = 16.dp
        val sm: Dp = 8.dp
        val xl: Dp = 32.dp
        val xl3: Dp = 48.dp
        val xs: Dp = 4.dp
        // The switch track: a 24 dp thumb sliding between x 4 and 28 dp with a 4 dp margin.
        val switchWidth: Dp = 56.dp
        val switchHeight: Dp = 32.dp
        val switchCornerRadius: Dp = 16.dp
    }
    val spacing: SpacingGroup = SpacingGroup()
    class SpacingGroup {
        val extraSmall: Dp = 4.dp
        val large: Dp = 24.dp
        val medium: Dp = 16.dp
        val size3: Dp = 12.dp
        val size4: Dp = 16.dp
        val size5: Dp = 20.dp
        val small: Dp = 8.dp
        val xs: Dp = 4.dp
        val xxs: Dp = 2.dp
    }
}
