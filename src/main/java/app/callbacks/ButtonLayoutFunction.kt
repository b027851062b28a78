/*
 * Runs as a pre-draw callback that decides whether the review screen's two buttons should be
 * widened to the button flow's width. Until both buttons report a line count or the 300 ms
 * deadline passes, it registers a fresh copy of itself for the next pre-draw. That copy keeps the
 * original startTime, so the deadline does not move. Once either condition holds, it widens the
 * buttons only if layout succeeded, then calls z_2.a on the primary button.
 */
package app.callbacks

import androidx.core.view.z_2
import app.font.ViewPreDrawUtils
import app.review.ReviewScreenBinding
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements

/**
 * Waits until both buttons have laid out their text (or 300 ms have passed), then stretches them
 * to the flow's width when either wraps or the axis is vertical; otherwise retries on the next pre-draw.
 */
class ButtonLayoutFunction(
    val view: ReviewScreenBinding,
    val startTime: Long,
    val holder: ContextMenuDefaults,
    val axis: StyleElements.Axis
) : Function0<Any> {
    override fun invoke(): Any {
        val binding = view
        val hasValidLayout = binding.primaryButton.lineCount != 0 && binding.secondaryButton.lineCount != 0
        // Measured against the fixed startTime: if it started at 1000 ms, this is false at 1300
        // and true at 1301.
        val timeSinceStart = System.currentTimeMillis() - startTime > 300
        if (hasValidLayout || timeSinceStart) {
            val primaryButton = binding.primaryButton
            val secondaryButton = binding.secondaryButton
            // If the deadline passes without line counts, the width change is skipped, but z_2.a
            // below still runs.
            if (hasValidLayout) {
                if (primaryButton.lineCount > 1 || secondaryButton.lineCount > 1 || axis === StyleElements.Axis.VERTICAL) {
                    val primaryParams = primaryButton.layoutParams
                    val containerLayout = binding.buttonFlow
                    primaryParams.width = containerLayout.width
                    primaryButton.layoutParams = primaryParams
                    val secondaryParams = secondaryButton.layoutParams
                    secondaryParams.width = containerLayout.width
                    secondaryButton.layoutParams = secondaryParams
                    val primaryId = primaryButton.id
                    val secondaryId = secondaryButton.id
                    containerLayout.setReferencedIds(intArrayOf(primaryId, secondaryId))
                    val containerView = holder.binding.contentView
                    val viewId = 2131363861
                    containerView.setAccessibilityTraversalAfter(viewId)
                }
            }
            z_2.a(primaryButton, ResolvedFeature(holder, 0))
        } else {
            val holderBinding = holder.binding
            // The retry reads its binding from holder.binding, not from view.
            ViewPreDrawUtils.onPreDraw(holderBinding.primaryButton, ButtonLayoutFunction(holderBinding, startTime, holder, axis))
        }
        return Unit
    }
}
