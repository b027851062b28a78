/*
 * Pads a view by the space taken by system bars, display cutouts and the on-screen keyboard.
 */
package app.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsPaddingHelper {

    fun applyInsetsPadding(view: View) {
        // The type masks are OR-ed into one value, so getInsets returns the combined extent of all
        // three.
        val insetsType = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsPaddingListener(insetsType))
    }
}
