package app.common2

/**
 * Sealed with three fixed states, so a when over them needs no else branch.
 */
sealed class CameraDialogState {
    object Idle : CameraDialogState()
    object Running : CameraDialogState()

    object Finished : CameraDialogState()
}
