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

    /** Makes a tap on the screen outside its text fields close the keyboard (the edit-name screen's setup). */
    fun setup(view: View, context: Context) {
        if (view is android.widget.EditText) return
        view.setOnTouchListener { touched, _ -> hideKeyboard(touched, context); false }
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) setup(view.getChildAt(i), context)
    }
}
