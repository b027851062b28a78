/*
 * Shows a Material Snackbar whose content is a custom layout, optionally moved to the top of the
 * screen below the status bar. The extension builds the snackbar, inflates SnackbarTopBinding into
 * its view and positions it. SnackbarHelper exposes the same call as static methods.
 */
package app.snackbar

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.snackbar.databinding.SnackbarTopBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

fun Fragment.showSnackbar(
    title: String? = null,
    subtitle: String?,
    duration: SnackbarDuration = SnackbarDuration.DEFAULT,
    position: SnackbarPosition = SnackbarPosition.TOP
) {
    val inflater = layoutInflater
    val view = requireView()

    // requireView above runs first, so a fragment without a view throws IllegalStateException even
    // when there is nothing to show.
    if (title == null && subtitle == null) return

    val snackbar = Snackbar.make(view, "", duration.milliSeconds)

    val snackbarLayout = snackbar.view
    val binding = SnackbarTopBinding.inflate(inflater, snackbarLayout as ViewGroup, true)
    binding.setTitle(title)
    binding.setSubtitle(subtitle)
    // Clears the snackbar's own background so only the inflated layout is visible.
    snackbarLayout.setBackgroundResource(android.R.color.transparent)

    if (position == SnackbarPosition.TOP) {
        // Place the snackbar below the status bar.
        val insets = ViewCompat.getRootWindowInsets(view)
        // Without root insets, as when the view is not attached, the top margin is 0.
        val statusBar = insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0

        val params = snackbarLayout.layoutParams
        // Layout params of any other type keep their gravity and margin unchanged.
        if (params is CoordinatorLayout.LayoutParams) {
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            params.topMargin = statusBar
        } else if (params is FrameLayout.LayoutParams) {
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            params.topMargin = statusBar
        }
        snackbarLayout.layoutParams = params
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
    }

    snackbar.show()
}

/** The snackbar helpers under the name the dispatchers call them by. */
object SnackbarHelper {
    @JvmStatic
    fun showSnackbar(
        fragment: Fragment,
        title: String? = null,
        subtitle: String?,
        duration: SnackbarDuration = SnackbarDuration.DEFAULT,
        position: SnackbarPosition = SnackbarPosition.TOP,
    ) = fragment.showSnackbar(title, subtitle, duration, position)

    /**
     * Uses the default 5 000 ms duration and the top position.
     */
    @JvmStatic
    fun show(fragment: Fragment, title: String?, subtitle: String?) = fragment.showSnackbar(title, subtitle)
}
