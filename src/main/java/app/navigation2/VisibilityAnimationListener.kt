/*
 * Animation listener that makes its view VISIBLE when an animation starts and GONE when it ends,
 * whatever the animation is.
 */
package app.navigation2

import android.view.View
import android.view.animation.Animation

/**
 * Animation listener to handle view visibility changes
 */
class VisibilityAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        // This runs after any animation it listens to, so even an in-animation leaves the view
        // GONE.
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
