package io.bratavo.voi.fragment.home

import android.animation.ValueAnimator
import android.view.View

/**
 * Hides the view once its fade-out animation has finished.
 *
 * @param view: The view to be hidden when the animation ends.
 */
class FadeOutEndListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Only a run that reaches its end hides the view; a cancelled fade-out leaves it visible.
        if (valueAnimator.animatedFraction >= 1f) view.visibility = View.GONE
    }
}
