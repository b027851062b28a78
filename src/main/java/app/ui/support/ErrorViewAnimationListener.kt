/*
 * When the animation ends, shows the error view's progress bar in place of its action button and
 * runs the given DependencyFactory one second later. The repeat and start callbacks do nothing.
 */
package app.ui.support

import android.view.View
import android.view.animation.Animation
import io.bratavo.voi.view.NetworkAndServerErrorView

class ErrorViewAnimationListener(
    val errorView: NetworkAndServerErrorView,
    val dispatcher: DependencyFactory
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        errorView.binding.apply {
            progressBar.visibility = View.VISIBLE
            actionButton.visibility = View.GONE
        }
        // The delayed call is posted through the error view itself.
        errorView.postDelayed({ dispatcher() }, 1000)
    }
}
