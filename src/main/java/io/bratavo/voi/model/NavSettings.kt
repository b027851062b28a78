/*
 * Holds nav options; NavSettings() gives an empty title, false flags and color 0.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class NavSettings(
    val title: String = "",
    val showActionBar: Boolean = false,
    val showDrawer: Boolean = false,
    val color: Int = 0
)
