package activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Finds the Activity behind a context, unwrapping ContextWrappers (e.g. a themed context of a view).
 */
object ActivityResolver {
    /** The Activity [context] is or wraps, null when it wraps none (e.g. the application context). */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
