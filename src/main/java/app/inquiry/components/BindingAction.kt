/*
 * Callable that selects one of eleven unrelated tasks by kind and runs it on first and second.
 * Each branch casts both values to the types that kind expects, so a caller that pairs a kind with
 * the wrong argument types gets a ClassCastException when it invokes the action. Most branches
 * return Unit, kind 3 returns the new SourceListener, kind 5 returns a Boolean, and kinds 2, 6 and
 * 7 return whatever the called function returns. Kinds 0 and 1 style views, and kind 10 prepares a
 * banner entry animation.
 */
package app.inquiry.components

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.pager.PagerState
import androidx.constraintlayout.widget.ConstraintLayout
import app.banner.BannerPresenter
import app.banner.views.BannerLayoutBinding
import app.callbacks.IndexedCallback
import app.font.runOnPreDraw
import app.inquiry.binding.InputSelectBinding
import app.inquiry.layout.applyMargin
import app.inquiry.style.applyStyles
import app.login.ResolutionOption
import app.navigation.ScreenNavigator
import app.screens.ScreenStack
import app.state.SourceListener
import app.state.StateSource
import app.tasks.IndexedRunnable
import app.widgets.WidgetState
import com.braze.images.DefaultBrazeImageLoader
import com.braze.models.push.BrazeNotificationPayload
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputSelect
import com.jalrador.sdk2.inquiry.network.dto.ui.components.QRCode
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import io.bratavo.voi.login.LoginResolutionFragment
import io.bratavo.voi.ride.rides2.RidesEvent
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Deferred action whose work is selected by [kind] and runs on [first] and [second]. */
class BindingAction(
  val kind: Int,
  val first: Any?,
  val second: Any?
) : () -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    // Any kind other than 0 through 10 falls to the else branch and is treated as a rides dialog
    // request.
    return when (kind) {
      0 -> {
        val styles = (first as InputSelect).styles
        // Without styles the list selector is left untouched.
        if (styles != null) {
          val listSelector = (second as InputSelectBinding).listSelector
          listSelector.applyStyles(styles)
        }
        Unit
      }
      1 -> {
        val qrCode = first as QRCode
        val margin = qrCode.margin
        val view: View = second as ImageView
        if (margin != null) {
          view.applyMargin(margin)
        }
        val layoutParams = view.layoutParams
        val justification = qrCode.justification
        // Only ConstraintLayout params have a horizontal bias. START pins the view to the left
        // (0), CENTER centres it (0.5) and END pins it to the right (1).
        if (justification != null && layoutParams is ConstraintLayout.LayoutParams) {
          // wrap content
          layoutParams.width = -2
          layoutParams.horizontalBias = when (justification) {
            StyleElements.PositionType.START -> 0.0f
            StyleElements.PositionType.CENTER -> 0.5f
            StyleElements.PositionType.END -> 1.0f
          }
        }
        // Reassigning the params makes the view pick up the changed width and bias.
        view.layoutParams = layoutParams
        Unit
      }
      2 -> DefaultBrazeImageLoader.d(first as Map.Entry<*, *>, second as Uri)
      3 -> {
        val source = first as StateSource
        val callback = second as (Any?) -> Unit
        // The listener is returned so the caller can keep hold of it.
        SourceListener(source, callback)
      }
      4 -> {
        (first as LoginResolutionFragment).viewModel.onOptionSelected(true, second as ResolutionOption)
        Unit
      }
      5 -> {
        val pagerState = first as PagerState
        // True only when a coroutine was launched on the given scope.
        val scrolled: Boolean
        if (pagerState.b()) {
          val block = androidx.compose.foundation.pager.w_2(pagerState, null)
          (second as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
          scrolled = true
        } else {
          scrolled = false
        }
        scrolled
      }
      6 -> {
        val key = first as String
        BrazeNotificationPayload.Companion.c(second as Bundle, key)
      }
      7 -> DefaultStripeNetworkClient.b(first as DefaultStripeNetworkClient, second as StripeRequest)
      8 -> {
        val transition = ScreenNavigator.Transition.Immediate
        (first as ScreenNavigator).navigate(second as ScreenStack.Entry, transition)
        Unit
      }
      9 -> {
        val container = (first as ScreenStack.Entry).owner.container()
        val widgetState = second as WidgetState
        container.attach(widgetState.action("", IndexedCallback(widgetState, 22)))
        Unit
      }
      10 -> {
        val presenter = first as BannerPresenter
        val state = presenter.state
        val initial = BannerPresenter.AnimationState.INITIAL
        // The entry setup runs only from INITIAL, so repeated invocations in any other state do
        // nothing.
        if (state != initial) {
          Unit
        } else {
          presenter.state = BannerPresenter.AnimationState.ENTRY_ANIMATING
          val binding = second as BannerLayoutBinding
          val headerHeight = binding.header.height
          val body = binding.body
          val total = body.height + headerHeight
          val bodyHeight = body.height
          // A visible body without height has not been laid out yet.
          val notLaidOut = body.visibility == 0 && body.height == 0
          // A total of 0, or a visible body that has not been laid out, gives nothing to animate.
          if (total != 0 && !notLaidOut) {
            // Move the views up by half their height before the entry animation starts.
            val totalHeight = total.toFloat()
            // With a header of 40 and a body of 160, the total is 200, the offset is -100 and the
            // backdrop's scaleY becomes 160 / 200 = 0.8.
            val offset = -(totalHeight / 2.0f)
            body.translationY = offset
            val backdrop = binding.backdrop
            backdrop.translationY = offset
            val header = binding.header
            header.translationY = offset
            // A pivot at the bottom edge makes scaling shrink the view toward its bottom.
            header.pivotY = header.height.toFloat()
            backdrop.pivotY = backdrop.height.toFloat()
            backdrop.scaleY = bodyHeight / totalHeight
            val root = presenter.binding.root
            runOnPreDraw(root, IndexedRunnable(presenter, 5))
            Unit
          } else {
            // Resetting to INITIAL lets a later call retry once layout has happened.
            presenter.state = initial
            Unit
          }
        }
      }
      else -> {
        (first as RidesViewModel).dialogRequests.post(second as RidesEvent.RideDialogRequest)
        Unit
      }
    }
  }
}
