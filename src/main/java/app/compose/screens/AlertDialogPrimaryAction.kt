/*
 * Holds a primary dialog action: a label, a callback, and an optional icon and test tag.
 */
package app.compose.screens

import kotlin.Unit

data class AlertDialogPrimaryAction(
    val label: String,
    val action: () -> Unit,
    val iconId: Int? = null,
    val testTag: String? = null
)
