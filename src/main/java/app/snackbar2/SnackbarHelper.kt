/*
 * Shows a Material Snackbar whose body is a Compose PaymentSelector instead of the snackbar's own
 * text. The snackbar view is made transparent, a ComposeView is added to it, and its layout params
 * are moved to the top or bottom of the parent. For TOP, a margin equal to the root window's top
 * inset is applied. Position and duration are fixed inside show, so callers only choose the card
 * data and the message.
 */
package app.snackbar2

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.d1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import app.di.factory.DependencyProvider
import layout.padding
import payment.CardType
import payment.PaymentSelector
import app.snackbar.SnackbarDuration
import app.snackbar.SnackbarPosition
import theme.LocalShapes
import app.ui.theme3.ThemedSurface
import v2.Insets2

object SnackbarHelper {

    fun show(
        fragment: Fragment,
        cardType: CardType,
        panType: String,
        message: String
    ) {
        val duration = SnackbarDuration.DEFAULT
        val position = SnackbarPosition.TOP

        // requireView throws IllegalStateException when the fragment has no view yet or anymore,
        // so show must be called while the fragment's view exists.
        val anchorView = fragment.requireView()
        // The snackbar serves only as a host and timer; its visible content is the ComposeView
        // added below.
        val snackbar = Snackbar.make(anchorView, "", duration.milliSeconds)

        val snackbarLayout = snackbar.view as ViewGroup
        // A transparent background leaves only the composed content visible, with no default
        // snackbar fill around it.
        snackbarLayout.setBackgroundResource(android.R.color.transparent)

        val context = anchorView.context
        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(d1_2.b_2)
            setContent {
                ThemedSurface(true) {
                    val shapes = LocalShapes.current
                    Box(
                        modifier = Modifier.padding(
                            paddings = shapes.flex.inset
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Keyed on the snackbar, so this object is rebuilt only if a different
                        // snackbar instance is composed here; it is passed to PaymentSelector as
                        // onDismiss.
                        val close = remember(snackbar) {
                            DependencyProvider(snackbar, 28)
                        }
                        PaymentSelector(
                            cardType = cardType,
                            panType = panType,
                            brandLabel = message,
                            onDismiss = close
                        )
                    }
                }
            }
        }

        // Full width and wrap-content height let the snackbar size itself to the PaymentSelector's
        // height.
        snackbarLayout.addView(
            composeView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        val insets: Insets2? = ViewCompat.getRootWindowInsets(anchorView)
            ?.f(WindowInsetsCompat.o_2.h())

        // Falls back to 0 when the view has no root window insets, for example when it is not
        // attached; with a top inset of 63 px, the top margin becomes 63.
        val top = insets?.top ?: 0

        // Re-gravità in base a TOP/BOTTOM
        val lp = snackbarLayout.layoutParams
        // Only CoordinatorLayout and FrameLayout params are adjusted; any other params type keeps
        // its default placement and gets no margin.
        when (lp) {
            is CoordinatorLayout.LayoutParams -> {
                lp.c = when (position) {
                    SnackbarPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    SnackbarPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                if (position == SnackbarPosition.TOP) lp.topMargin = top
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = when (position) {
                    SnackbarPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    SnackbarPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                if (position == SnackbarPosition.TOP) lp.topMargin = top
            }
        }
        // Assigning the params back makes the view request a new layout with the changed gravity
        // and margin.
        snackbarLayout.layoutParams = lp

        // Fade mode makes the snackbar fade in and out instead of sliding, which suits a snackbar
        // placed at the top.
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
        snackbar.i()
    }
}
