/*
 * Holds the design spacing values as Dp fields grouped into nested classes, read as for example
 * ReefSpacingTokens.current.fixed.iconLarge. Each group instance is created with its parent and
 * every field is a val, so the values never change at runtime.
 */
package design.spacing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme3.ShapesLocal

/** Spacing tokens of the design system: fixed sizes for buttons and icons, and flexible spacings. */
class ReefSpacingTokens {
    val fixed: FixedGroup = FixedGroup()
    class FixedGroup {
        val buttonLarge: Dp = 48.dp
        val buttonMedium: Dp = 40.dp
        val buttonSmall: Dp = 32.dp
        val iconExtraLarge: Dp = 32.dp
        val iconLarge: Dp = 24.dp
        val iconMedium: Dp = 20.dp
        val iconSmall: Dp = 16.dp
        val iconSpacing: Dp = 8.dp
        // Several tokens share a value under two names: md and size4 here are both 16.dp, as are
        // md and size4 in flex.
        val md: Dp = 16.dp
        val size1: Dp = 4.dp
        val size2: Dp = 8.dp
        val size3: Dp = 12.dp
        val size4: Dp = 16.dp
        val size6: Dp = 24.dp
        val size7: Dp = 28.dp
        val small: Dp = 8.dp
        val xxl: Dp = 40.dp
    }
    /**
     * The corners group holds a single radius, medium at 16.dp, the same as the top-level medium.
     */
    val corners: CornersGroup = CornersGroup()
    class CornersGroup {
        val medium: Dp = 16.dp
    }
    val flex: FlexGroup = FlexGroup()
    class FlexGroup {
        val lg: Dp = 24.dp
        val md: Dp = 16.dp
        val size4: Dp = 16.dp
        val sm: Dp = 8.dp
        val xl: Dp = 32.dp
        val xl3: Dp = 48.dp
        val xl4: Dp = 56.dp
        val xs: Dp = 4.dp
        val xxl: Dp = 40.dp
        val xxs: Dp = 2.dp
    }
    val medium: Dp = 16.dp
    val spacing: SpacingGroup = SpacingGroup()
    class SpacingGroup {
        val md: Dp = 16.dp
        val xs: Dp = 4.dp
    }

    companion object {
        /** The spacing tokens provided to the current composition (see ShapesLocal). */
        val current: ReefSpacingTokens
            /**
             * Reads the ShapesLocal composition local; ReadOnlyComposable lets the getter read it
             * without adding a composition group of its own.
             */
            @Composable @ReadOnlyComposable get() = ShapesLocal.current
    }
}
