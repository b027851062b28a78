/*
 * Hides the soft keyboard from the view's window token, doing nothing when the view or the lookup
 * result is null.
 */
package io.primer.android.utils

import android.view.View
import android.view.inputmethod.InputMethodManager
import t2.a_2

internal fun View?.hideKeyboard() {
    this?.let {
        a_2.k(
            it.context,
            InputMethodManager::class.java
        )?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
