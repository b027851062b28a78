/*
 * Holds what one selectable row needs: its texts, an optional icon and badge, and its enabled and
 * selected flags.
 */
package app.compose.content

import app.ui.status.TagType

data class SelectableListItemData(
   val title: String,
   val description: String?,
   val value: String?,
   val iconResId: Int? = null,
   val shouldKeepIconColors: Boolean = false,
   val enabled: Boolean,
   val selected: Boolean,
   val badgeText: String? = null,
   val badgeType: TagType = TagType.DISCOUNT
)
