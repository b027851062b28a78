/*
 * Adapts optional start and end lambdas to an Animatable2 callback; each runs when the drawable's
 * animation starts or ends, and a null lambda is skipped.
 */
package image.gif

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable

class AnimationCallbackAdapter(
    private val startAction: (() -> Unit)?,
    private val endAction: (() -> Unit)?
) : Animatable2.AnimationCallback() {

    override fun onAnimationStart(drawable: Drawable) {
        startAction?.invoke()
    }

    override fun onAnimationEnd(drawable: Drawable) {
        endAction?.invoke()
    }
}
