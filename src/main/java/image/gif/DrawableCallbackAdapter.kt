/*
 * Adapts optional lambdas to a DrawableAnimationCallback; the constructor takes the end lambda
 * first, then the start lambda.
 */
package image.gif

import android.graphics.drawable.Drawable
import compat.DrawableAnimationCallback

class DrawableCallbackAdapter(
    private val endAction: (() -> Unit)?,
    private val startAction: (() -> Unit)?
) : DrawableAnimationCallback() {

    override fun onStart(drawable: Drawable) {
        startAction?.invoke()
    }

    override fun onEnd(drawable: Drawable) {
        endAction?.invoke()
    }
}
