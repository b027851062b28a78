/*
 * Immutable display data for one list item, with optional description, badge and value.
 */
package app.dorlenex

import app.layout.BadgeLayoutModel

data class DorleNexItemLayout(
    val key: String,
    val title: String,
    val description: String?,
    val badge: BadgeLayoutModel?,
    val value: String?,
    val state: DorleNexState
)
