package app.compose.lambdas

import androidx.annotation.DrawableRes

/**
 * Only title and enabled have no default, so callers set just the fields the row shows.
 */
data class ListItemData(
    val title: String,
    val description: String? =null,
    val value : String? = null,
    val badgeMicroType: Any? = null,
    @DrawableRes val iconResId : Int? = null,
    val iconUrl: String? = null,
    val enabled : Boolean,
    val shouldShowRightChevron : Boolean = true,
    val shouldKeepIconColors: Boolean = false
)
