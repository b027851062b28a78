/*
 * Contract for receiving a Context on attach and on detach.
 */
package app.util4

import android.content.Context

interface ContextCallbacks {
    fun onAttach(context: Context)
    fun onDetach(context: Context)
}
