/*
 * Suspending wrapper that asks the given FocusRequester to take focus.
 */
package app.camera3

import androidx.compose.ui.focus.FocusRequester

class RequestFocusAction(
    private val focusRequester: FocusRequester
){
    suspend operator fun invoke() {
        focusRequester.requestFocus()
    }
}
