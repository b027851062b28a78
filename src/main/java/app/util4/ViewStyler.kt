/*
 * Contract for applying an attribute map to a View.
 */
package app.util4

import android.view.View

import java.util.LinkedHashMap

interface ViewStyler {
    fun apply(view: View, attrs: LinkedHashMap<*, *>)
}
