package app.inquiry.components

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * A listener to handle the backspace key being pressed when the EditText is empty.
 */
class BackspaceKeyListener(
    private val editText: EditText,
    private val onBackspace: () -> Unit
) : View.OnKeyListener {
    /**
     * Only a DEL key-down on empty text is consumed; other keys return false so the EditText
     * handles them, and the key-up never fires onBackspace.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            if (editText.text.isEmpty()) {
                onBackspace()
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
