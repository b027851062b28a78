/*
 * Builds the view for a clickable stack: it inflates a container, checks that both guidelines
 * exist, adds each child view under a fresh ID, and chains the children along the styled axis with
 * a styled gap. Constraints go into a ConstraintSet cloned from the inflated layout and are
 * applied only after the chain is built. Styling of the root is not done here; it is queued on the
 * render context's callbacks and runs when those callbacks are run.
 */
package app.inquiry.components

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.inquiry.binding.LayoutContainerBinding
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import com.jalrador.sdk2.inquiry.steps.ui.components.ClickableStackComponent
import util.DpConverter
import views.ViewLookup

object ClickableStackViewFactory {

    /**
     * Inflates the base container layout and applies horizontal/vertical chains of views
     * defined by the styles in the clickable stack component.
     */
    @JvmStatic
    fun inflateLayout(
        component: ClickableStackComponent,
        context: ComponentRenderContext,
        reactiveCallbacks: ArrayList<Any>,
        children: List<View>,
        clickableStack: ClickableStack
    ): ConstraintLayout {
        // Inflated with no parent, so the root's own XML layout attributes are not turned into
        // layout params at this point.
        val view = context.inflater.inflate(R.layout.differentiate_field, null, false)
        // Both guidelines of the layout must be present.
        var missingId = 2131362736
        if (ViewLookup.findChildViewById(2131362736, view) as Guideline? != null) {
            missingId = 2131364072
            if (ViewLookup.findChildViewById(2131364072, view) as Guideline? != null) {
                val layoutParentClickableStackBinding = LayoutContainerBinding(view as ConstraintLayout)
                val constraintSet = ConstraintSet()
                constraintSet.clone(view)

                // Add all child views to the root view.
                val parentContainer: ConstraintLayout = layoutParentClickableStackBinding.root
                // Each child gets a new generated ID, has state saving turned off and is added to
                // the container; the returned ID list keeps the children's order.
                val childViewIds =
                    children.map { child ->
                        child.apply {
                            id = View.generateViewId()
                            isSaveEnabled = false
                            parentContainer.addView(this)
                        }.id
                    }

                // Chain the children along the styled axis, horizontal by default.
                val styles = clickableStack.styles
                // The gap defaults to 16 dp when there are no styles or no gap value, and the
                // pixel result is truncated toward zero by toInt.
                val sizeDp: Double = styles?.gapValue?.dp ?: 16.0
                val gap = DpConverter.dpToPx(sizeDp).toInt()
                val axis: StyleElements.Axis = styles?.axisValue ?: StyleElements.Axis.HORIZONTAL

                // Any axis other than HORIZONTAL takes the vertical path, and only the horizontal
                // chain receives the child sizes.
                if (axis == StyleElements.Axis.HORIZONTAL) {
                    createHorizontalChain(
                        parentContainer,
                        constraintSet,
                        reactiveCallbacks,
                        childViewIds,
                        styles?.childSizesValue,
                        styles?.alignmentValue,
                        styles?.justifyValue,
                        gap
                    )
                } else {
                    createVerticalChain(
                        parentContainer,
                        constraintSet,
                        reactiveCallbacks,
                        childViewIds,
                        styles?.alignmentValue,
                        styles?.justifyValue,
                        gap
                    )
                }

                // The root styling action is queued only when styles exist; it runs later, when
                // the render context runs its callbacks, not during inflation.
                if (styles != null) {
                    @Suppress("UNCHECKED_CAST")
                    context.callbacks.add(InquiryUiAction(0, layoutParentClickableStackBinding, styles) as () -> Unit)
                }

                // Apply constraints
                constraintSet.applyTo(parentContainer)

                return parentContainer
            }
        }
        // Reached when either guideline is absent; the message carries the resource name of the ID
        // that failed the check.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
