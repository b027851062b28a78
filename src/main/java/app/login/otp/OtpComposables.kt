/*
 * Holds private preview composables for the code cell and for the whole verification screen, which
 * uses a default State and empty callbacks.
 */
package app.login.otp

import androidx.compose.runtime.Composable
import surface.Surface

private val codeDigitPreview = @Composable { code: String, isActiveBox: Boolean -> OtpStatusText(code, isActiveBox) }

private val otpScreenPreview = @Composable {
    OtpVerificationContent(
        state = OTPVerificationViewModel.State(),
        onCodeChanged = {},
        onResend = {},
        onBack = {}
    )
}

/**
 * Reuses otpScreenPreview as the Surface content.
 */
private val buttonPreview = @Composable { Surface(content = otpScreenPreview) }
