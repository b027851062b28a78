package app.navigation2

import io.bratavo.voi.R

/**
 * UI chrome configuration for a screen.
 */
data class NavSettings(
    val title: Int = 0,
    val color: Int = R.color.brand,
    val showActionBar: Boolean = true,
    val showDrawer: Boolean = false,
    val showBackButton: Boolean = true,
    val titleDrawableRight: Int = 0,
    val showHistoryButton: Boolean = false,
)
