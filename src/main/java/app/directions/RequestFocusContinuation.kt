/*
 * Suspending call that asks the given FocusRequester for focus.
 */
package app.directions

import androidx.compose.ui.focus.FocusRequester

class RequestFocusContinuation(
  val focusRequester: FocusRequester
) {

  suspend fun run() {
    focusRequester.requestFocus()
  }
}
