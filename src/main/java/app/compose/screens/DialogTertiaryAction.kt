/*
 * Holds a tertiary dialog action as a label plus its click callback.
 */
package app.compose.screens

data class DialogTertiaryAction(
    val label: String,
    val action: () -> Unit
)
