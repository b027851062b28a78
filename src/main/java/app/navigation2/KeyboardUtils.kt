package app.navigation2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /** Closes the soft keyboard opened for the view's window; without an input method nothing happens. */
    fun hideKeyboard(view: View, context: Context) {
        val inputMethodManager = context.getSystemService(InputMethodManager::class.java) ?: return
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
