/*
 * Moves focus to the given FocusRequester; the body itself never suspends.
 */
package app.login.phoneverification

import androidx.compose.ui.focus.FocusRequester

suspend fun requestFocusCoroutine(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
