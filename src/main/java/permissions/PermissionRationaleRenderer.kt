/*
 * Fills the rationale screen from a RationaleRenderModel: title and message text, two buttons with
 * their click handlers, and a fully-drawn report styled by the step style.
 */
package permissions

import android.view.View
import app.dispatch4.showAndReportWhenFullyDrawn
import app.font.onPreDraw
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.jalrador.sdk2.inquiry.permissions.databinding.Pi2RequestPermissionRationaleBinding
import layout.RationaleLayoutAction
import text.setFormattedText

class PermissionRationaleRenderer(
    private val rendering: RationaleRenderModel,
    private val binding: Pi2RequestPermissionRationaleBinding,
) : LayoutRunner<RationaleRenderModel> {
    /**
     * The rendering parameter shadows the constructor property, so every line below reads the
     * newest rendering passed in.
     */
    override fun showRendering(
        rendering: RationaleRenderModel,
        viewEnvironment: ViewEnvironment
    ) {
        binding.apply {
            // Title and message come from the incoming rendering.
            val titleText = rendering.titleText
            // An empty title hides the view. A non-empty title makes it visible again.
            if (titleText.isNotEmpty()) {
                title.visibility = View.VISIBLE
                title.setFormattedText(titleText)
            } else {
                title.visibility = View.GONE
            }
            message.setFormattedText(rendering.messageText)

            // Listeners are set again on each call so clicks invoke the latest rendering's
            // handlers.
            primaryButton.apply {
                text = rendering.primaryButtonText
                setOnClickListener { rendering.onPrimaryClick.invoke() }
            }
            secondaryButton.apply {
                text = rendering.secondaryButtonText
                setOnClickListener { rendering.onSecondaryClick.invoke() }
            }
            // The step style is supplied lazily through a lambda.
            container.showAndReportWhenFullyDrawn { rendering.stepStyle }
            // Registers a pre-draw action on the secondary button with the binding and the current
            // rendering.
            secondaryButton.onPreDraw(
                RationaleLayoutAction(4, binding, rendering)
            )
        }
    }
}
