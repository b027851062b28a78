/*
 * Keeps the inquiry theme in a StateFlow backed by saved state under key inquiry_theme, starting
 * from InquiryTheme.default.
 */
package inquiry

import androidx.lifecycle.SavedStateHandle

class InquiryThemeViewModel(
    savedStateHandle: SavedStateHandle,
) {
    val inquiryThemeState =
        savedStateHandle.getMutableStateFlow(
            key = "inquiry_theme",
            initialValue = InquiryTheme.default,
        )
}
