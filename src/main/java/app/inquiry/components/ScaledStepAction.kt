/*
 * Callable that either sets an image view's height from a binding or passes the height and step
 * data to a StepData helper; the constructor used fixes the kind.
 */
package app.inquiry.components

import android.view.View
import android.widget.ImageView
import app.inquiry.binding.ImageViewBinding
import com.braze.ui.actions.brazeactions.steps.StepData

/**
 * Kind 0 sets the height of the binding's image view; kind 1 runs a step-data action with
 * [targetHeight].
 */
class ScaledStepAction private constructor(
    val kind: Int,
    val targetHeight: Int,
    val target: Any
) : () -> Any? {

    /**
     * Step data gives kind 1 and a binding gives kind 0, so the kind always matches the target's
     * type.
     */
    constructor(targetHeight: Int, stepData: StepData) : this(1, targetHeight, stepData)

    constructor(binding: ImageViewBinding, targetHeight: Int) : this(0, targetHeight, binding)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val imageView: View = (target as ImageViewBinding).imageView as ImageView
                val layoutParams = imageView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = targetHeight
                imageView.layoutParams = layoutParams
                Unit
            }
            else -> StepData.f(targetHeight, target as StepData)
        }
    }
}
