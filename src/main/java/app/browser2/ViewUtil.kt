/*
 * Helpers to find the Activity behind a view by unwrapping ContextWrapper chains, and to detach a
 * view from its parent.
 */
package app.browser2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

private fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        // Stop when the wrapper wraps itself
        if (context == context.baseContext) break
        context = context.baseContext
    }
    return null
}

fun View.findActivity(): Activity? {
    val result = this.context.findActivity()
    if (result != null) {
        return result
    }
    // When the view's own context leads to no Activity, the root view's context is unwrapped the
    // same way.
    var context = this.rootView.context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
