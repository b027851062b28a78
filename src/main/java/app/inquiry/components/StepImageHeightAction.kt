/*
 * Callable with two kinds, chosen by its constructors: set an image view's height from a binding,
 * or pass the height with step data to StepData.b.
 */
package app.inquiry.components

import android.view.View
import android.widget.ImageView
import app.inquiry.binding.ImageViewBinding
import com.braze.ui.actions.brazeactions.steps.StepData

class StepImageHeightAction private constructor(
    val kind: Int,
    val height: Int,
    val target: Any
) : () -> Any? {

    /**
     * Each public constructor pairs the kind with the matching target type, so the casts in invoke
     * hold.
     */
    constructor(height: Int, stepData: StepData) : this(1, height, stepData)

    constructor(binding: ImageViewBinding, height: Int) : this(0, height, binding)

    /**
     * Kind 0 sets the image view's height; kind 1 runs a step-data action with [height].
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val imageView: View = (target as ImageViewBinding).imageView as ImageView
                // Throws when the image view has no layout params yet.
                val layoutParams = imageView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = height
                imageView.layoutParams = layoutParams
                Unit
            }
            else -> StepData.b(height, target as StepData)
        }
    }
}
