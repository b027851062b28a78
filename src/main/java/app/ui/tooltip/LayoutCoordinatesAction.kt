package app.ui.tooltip

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import app.login.linkemail.LinkEmailViewModel
import kotlinx.coroutines.flow.update

/**
 * Reads the root-relative Y position of the given [coordinates].
 */
internal fun MinimizeAnimationState.onSheetPositioned(coordinates: LayoutCoordinates) {
    coordinates.positionInRoot().y
}

/**
 * Accepts [newText] as the verification code when it has at most 6 characters.
 */
internal fun LinkEmailViewModel.onVerificationCodeChanged(newText: String) {
    // Input longer than 6 characters is ignored rather than cut down, so the previous code stays
    // in state.
    if (newText.length <= 6) {
        _state.update { it.copy(verificationCode = newText) }
    }
}
