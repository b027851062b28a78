/*
 * Turns a back key press into a "backButtonPressed" message sent through the owner's native
 * functions controller, and consumes the key so the dialog does not handle back itself.
 */
package welletix

import android.content.DialogInterface
import android.view.KeyEvent
import app.message.NativeMessage
import app.util5.RandomIds

internal class BackButtonListener(private val owner: WelleTixDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Non-up back events are swallowed, so the message goes out once per press, on key up
            // or when no event is given.
            if (event != null && event.action != KeyEvent.ACTION_UP) return true
            // Message id: first seven characters of a random UUID without dashes
            val messageId = RandomIds.randomUuid().toString().replace("-", "").subSequence(0..6).toString()
            owner.nativeFunctionsController.sendToNative(NativeMessage(
                "backButtonPressed",
                "Native",
                "*",
                messageId,
                emptyMap(),
                null))

            return true
        }

        // Other keys return false so the dialog handles them as usual.
        return false
    }
}
