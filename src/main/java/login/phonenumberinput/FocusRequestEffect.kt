/*
 * Suspending helper that passes the given FocusRequester to FocusRequester.b.
 */
package login.phonenumberinput

import androidx.compose.ui.focus.FocusRequester

suspend fun FocusRequestEffect(focusRequester: FocusRequester) {
    FocusRequester.b(focusRequester)
}
