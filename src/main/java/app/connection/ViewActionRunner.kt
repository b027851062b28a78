/*
 * Runs one of three view actions chosen by extra, and the meaning of stage, context and input
 * depends on that choice. Case 0 sends an action through a capture workflow, and case 1 replays
 * the selfie hint animation. Any other value runs a callback and then opens the card's URL if the
 * card has one.
 */
package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import android.content.Context
import android.net.Uri
import app.actions3.BoundFunction
import app.content.CardAction
import app.contentcard.ContentCard
import app.links.openUriOrFallback
import app.overlay.OverlayEndAction
import app.selfie.SelfieOverlayBinding
import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView

class ViewActionRunner(val stage: Any, val context: Any, val input: Any, val extra: Int) : () -> Unit {
    override fun invoke() {
        when (extra) {
            0 -> {
                val sink = (stage as StatefulWorkflow<*, *, *, *>.RenderContext).actionSink
                val action = BoundFunction(input as OysterTheme, 17)
                sink.send((context as CaptureUi).action("", action))
            }
            1 -> {
                val binding = stage as SelfieOverlayBinding
                // The hint animation is reset to its first frame before both views are animated
                // for 200 ms, and only the hint animation gets an end action.
                binding.hintAnimation.setFrame(0)
                val animation = binding.hintAnimation
                val view = context as OldSelfieOverlayView
                OldSelfieOverlayView.animate(animation, 200L).withEndAction(OverlayEndAction(view, binding, input as () -> Unit, 2))
                OldSelfieOverlayView.animate(binding.overlayView, 200L)
            }
            else -> {
                (stage as () -> Unit).invoke()
                ((context as ContentCard).action as? CardAction.OpenUrl)?.url?.let {
                    val uri = Uri.parse(it)

                    uri.openUriOrFallback(input as Context, null)
                }
            }
        }
    }
}
