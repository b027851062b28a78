/*
 * Shows CodeInputContent in tooling previews with no-op callbacks. One preview uses a six-digit
 * code, so the clear button appears, and the other uses an empty code, so the placeholder shows
 * instead.
 */
package confirmemail

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun codeInputFilledPreview() {
    CodeInputContent(
        uiState = ConfirmExistingUserEmailViewModel.ConfirmEmailUiState(
            isLoading = false,
            emailVerificationCode = "123456"
        ),
        onClearClicked = {},
        onCodeChanged = {},
        onSubmitClicked = {}
    )
}

@Preview
@Composable
private fun codeInputEmptyPreview() {
    CodeInputContent(
        uiState = ConfirmExistingUserEmailViewModel.ConfirmEmailUiState(
            isLoading = false,
            emailVerificationCode = ""
        ),
        onClearClicked = {},
        onCodeChanged = {},
        onSubmitClicked = {}
    )
}
