package app.ui.theme3

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing and fixed size steps read through DimensionsLocal. */
class AccountLinkDimensions {
    val fixed: FixedGroup = FixedGroup()
    class FixedGroup {
        val size3: Dp = 12.dp
        val size4: Dp = 16.dp
    }
    val spacing: SpacingGroup = SpacingGroup()
    class SpacingGroup {
        val size3: Dp = 12.dp
        val size4: Dp = 16.dp
        val size5: Dp = 20.dp
        val xs: Dp = 4.dp
        val xxs: Dp = 2.dp
    }
}
