package app.compose.lambdas

import androidx.annotation.DrawableRes

/**
 * Only title has no default (enabled rows are the rule), so callers set just the fields the row
 * shows. Positional callers pass title, description, value, icon and enabled in that order.
 */
data class ListItemData(
    val title: String,
    val description: String? =null,
    val value : String? = null,
    @DrawableRes val iconResId : Int? = null,
    val enabled : Boolean = true,
    val badgeMicroType: Any? = null,
    val iconUrl: String? = null,
    val shouldShowRightChevron : Boolean = true,
    val shouldKeepIconColors: Boolean = false
)
