/*
 * Asks the given requester for focus when called from a coroutine.
 */
package app.login.emailinput

import androidx.compose.ui.focus.FocusRequester

internal suspend fun FocusRequestEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
