/*
 * When invoked, hides a dialog by setting its shared visibility state to false.
 */
package attribution2

import androidx.compose.runtime.MutableState

private class DismissDialog(private val showDialog:  MutableState<Boolean>) : () -> Unit {

    override operator fun invoke() {
        showDialog.value = false
    }
}
