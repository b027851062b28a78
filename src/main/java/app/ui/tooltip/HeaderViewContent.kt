/*
 * Holds the optional title, header image and back callback that HeaderView reads.
 */
package app.ui.tooltip

import io.bratavo.voi.compose.views.HeaderImage

data class HeaderViewContent(
    val title: String? = null,
    val headerImage: HeaderImage? = null,
    val onBackClicked: (() -> Unit)? = null
)
