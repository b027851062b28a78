package actions

import app.compose.screens.AlertDialogPrimaryAction

/** A dialog's primary action that destroys something (e.g. a delete confirmation). */
fun destructiveDialogAction(label: String, action: () -> Unit): AlertDialogPrimaryAction =
    AlertDialogPrimaryAction(label = label, action = action)
