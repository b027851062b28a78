/*
 * Uses reflection to make TextInputLayout's private placeholder TextView show one line, ending
 * with an ellipsis when the text overflows.
 */
package app.font

import android.text.TextUtils
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Field

fun TextInputLayout.applySingleLinePlaceholder() {
    try {
        // getDeclaredField searches only the exact runtime class, so on a subclass it throws and
        // nothing changes.
        val declaredField: Field = javaClass.getDeclaredField("placeholderTextView")
        declaredField.isAccessible = true
        // The safe cast yields null when the field holds no TextView yet, and then nothing is
        // changed.
        val view = declaredField.get(this) as? TextView
        if (view != null) {
            view.setSingleLine(true)
            view.maxLines = 1
            view.ellipsize = TextUtils.TruncateAt.END
        }
    } catch (e: Exception) {
        // Reflection failures are ignored.
    }
}
