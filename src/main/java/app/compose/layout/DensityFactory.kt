package app.compose.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

object DensityFactory {

    /**
     * Shared padding spec built from 0, reused instead of allocating one per caller.
     */
    @JvmField
    val DefaultPadding: PaddingValuesSpec = PaddingValuesSpec(0)

    /**
     * Creates padding values whose first side uses [spacing] and whose other sides are zero.
     */
    @JvmStatic
    fun createSpacing(spacing: Float): PaddingMode = PaddingMode(spacing, 0f, 0f, 0f, null)

    /**
     * Reads LocalDensity.current, so this can only be called during composition.
     */
    @Composable
    @JvmStatic
    fun rememberDensity(insets: InsetsSource): InsetsPaddingValues =
        InsetsPaddingValues(insets, LocalDensity.current)

}
