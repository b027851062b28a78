package startup

import android.content.Context

/** A component set up when attached to the application, with the settings it starts from. */
interface Initializer<T> {
    fun onAttach(context: Context)

    fun defaultSettings(): T
}
