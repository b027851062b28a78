/*
 * Sets a view's padding to the insets of the configured types on each insets pass.
 */
package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(
    val insetTypes: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        windowInsetsCompat: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val insets = windowInsetsCompat.getInsets(insetTypes)
        // Replaces any existing padding instead of adding to it.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // Returning CONSUMED keeps these insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED
    }
}
