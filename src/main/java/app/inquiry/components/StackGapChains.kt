package app.inquiry.components

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.c_2
import app.inquiry.rendering.ComponentEntry
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import com.jalrador.sdk2.inquiry.steps.ui.view.StackGapView
import java.lang.ref.WeakReference

// Used when setting horizontal/vertical alignment or spacing, to properly stack components with gaps between them.
// Each gap spacing constraint within a container is implemented as an empty StackGapView instance.
// Sides passed to the constraint set: 3 top, 4 bottom, 6 start, 7 end; id 0 is the parent.
internal fun createHorizontalChain(
    root: ConstraintLayout,
    constraintSet: c_2, // ConstraintSet
    rendered: ArrayList<ComponentEntry>, // rendered component views
    componentIdChain: ArrayList<Int>, // associated component ids in the chain
    gapWeightChain: IntArray?, // relative weights for each component in the chain
    horizontalAlignment: StyleElements.PositionType?,
    verticalAlignment: StyleElements.PositionType?,
    componentHeight: Int,
) {
    // Zero when the weights are null or sum to zero; then every component wraps its content
    // instead of taking a weight.
    val totalWeight = gapWeightChain?.sum()?.toDouble() ?: 0.0
    val allGaps = mutableListOf<Int>()
    // Create empty gap views before calculating constraints
    componentIdChain.forEachIndexed { index, componentId ->
        // Gap spacing instance between component
        val gapView = StackGapView(root.context)
        gapView.id = View.generateViewId()
        gapView.isSaveEnabled = false // prevents view state from persisting across config changes
        // Gaps only go between components, so n components give n - 1 gaps and allGaps[i] sits
        // between component i and i + 1.
        if (index != componentIdChain.lastIndex) {
            rendered.find { it.view.id == componentId }?.component?.let {
                if (it is HiddenComponentSource) {
                    // The gap is registered with the component on its start side.
                    it.children?.add(gapView)
                }
            }
            // Added to root here so the second pass can find it with findViewById; this loop must
            // run before that one.
            root.addView(gapView)

            // Gap width is the given size, gap height is 1 pixel
            constraintSet.l(gapView.id).e.c = componentHeight
            constraintSet.l(gapView.id).e.m0 = true
            constraintSet.l(gapView.id).e.d = 1
            constraintSet.l(gapView.id).e.n0 = true

            allGaps += gapView.id
        }
    }
    componentIdChain.forEachIndexed { index, componentId ->
        val startId = if (index > 0) {
            allGaps[index - 1]
        } else {
            null
        }
        // A single component is both first and last, so it is pinned to both parent sides with no
        // gaps.
        val endId = if (index == componentIdChain.lastIndex) {
            constraintSet.g(componentId, 7, 0, 7)
            // Link the last component in the chain to the preceding gap view
            val component = rendered.find { it.view.id == componentId }?.component
            if (component != null && startId != null) {
                // Held weakly, so the gap view does not keep the component alive.
                root.findViewById<StackGapView>(startId).associatedComponents.add(WeakReference(component))
            }
            null
        } else {
            val gapId = allGaps[index]
            // Constrain components to empty gap views each in their own chain
            constraintSet.g(componentId, 7, gapId, 6)
            constraintSet.g(gapId, 6, componentId, 7)
            constraintSet.g(gapId, 7, componentIdChain[index + 1], 6)
            constraintSet.g(componentIdChain[index + 1], 6, gapId, 7)
            gapId
        }
        if (index == 0) {
            constraintSet.g(componentId, 6, 0, 6)
        }
        // Set dimensions (-2 is wrap content)
        constraintSet.l(componentId).e.d = -2
        constraintSet.l(componentId).e.n0 = true
        if (totalWeight > 0) {
            // Share of the total, e.g. weights [1, 3] give 0.25 and 0.75. A missing or zero entry
            // falls back to wrap content.
            val weight = (gapWeightChain?.getOrNull(index) ?: 0) / totalWeight
            if (weight > 0) {
                constraintSet.l(componentId).e.V = weight.toFloat()
            } else {
                constraintSet.l(componentId).e.c = -2
            }
        } else {
            constraintSet.l(componentId).e.c = -2
            constraintSet.l(componentId).e.m0 = true
        }
        // Set vertical alignment
        constraintSet.g(componentId, 3, 0, 3)
        constraintSet.g(componentId, 4, 0, 4)
        if (endId != null) {
            // The gap after this component gets the same top and bottom parent constraints.
            constraintSet.g(endId, 3, 0, 3)
            constraintSet.g(endId, 4, 0, 4)
        }
        // A null or any other alignment centres with 0.5.
        when (horizontalAlignment) {
            StyleElements.PositionType.START -> constraintSet.u(0f, componentId)
            StyleElements.PositionType.END -> constraintSet.u(1f, componentId)
            else -> constraintSet.u(0.5f, componentId)
        }
        // Chain settings are read from the head, so they go only on the first component; a null or
        // other vertical alignment leaves them unset.
        if (index == 0) {
            when (verticalAlignment) {
                StyleElements.PositionType.START -> {
                    constraintSet.l(componentId).e.W = 2
                    constraintSet.t(0f, componentId)
                }
                StyleElements.PositionType.CENTER -> {
                    constraintSet.l(componentId).e.W = 2
                    constraintSet.t(0.5f, componentId)
                }
                StyleElements.PositionType.END -> {
                    constraintSet.l(componentId).e.W = 2
                    constraintSet.t(1f, componentId)
                }
                else -> {}
            }
        }
    }
}

internal fun createVerticalChain(
    root: ConstraintLayout,
    constraintSet: c_2, // ConstraintSet
    rendered: ArrayList<ComponentEntry>, // rendered component views
    componentIdChain: ArrayList<Int>, // associated component ids in the chain
    horizontalAlignment: StyleElements.PositionType?,
    verticalAlignment: StyleElements.PositionType?,
    componentWidth: Int,
) {
    val allGaps = mutableListOf<Int>()
    // Create empty gap views before calculating constraints
    componentIdChain.forEachIndexed { index, componentId ->
        // Gap spacing instance between components
        val gapView = StackGapView(root.context)
        gapView.id = View.generateViewId()
        gapView.isSaveEnabled = false // prevents view state from persisting across config changes
        if (index != componentIdChain.lastIndex) {
            rendered.find { it.view.id == componentId }?.component?.let {
                if (it is HiddenComponentSource) {
                    it.children?.add(gapView)
                }
            }
            root.addView(gapView)

            // Gap width is 1 pixel, gap height is the given size
            constraintSet.l(gapView.id).e.c = 1
            constraintSet.l(gapView.id).e.m0 = true
            constraintSet.l(gapView.id).e.d = componentWidth
            constraintSet.l(gapView.id).e.n0 = true

            allGaps += gapView.id
        }
    }
    componentIdChain.forEachIndexed { index, componentId ->
        val startId = if (index > 0) {
            allGaps[index - 1]
        } else {
            null
        }
        val endId = if (index == componentIdChain.lastIndex) {
            constraintSet.g(componentId, 4, 0, 4)
            // Link the last component in the chain to the preceding gap view
            val component = rendered.find { it.view.id == componentId }?.component
            if (component != null && startId != null) {
                root.findViewById<StackGapView>(startId).associatedComponents.add(WeakReference(component))
            }
            null
        } else {
            // Only this component's link to the gap below is made here; that gap's link to the
            // next component is made on the next pass through startId.
            val gapId = allGaps[index]
            // Constrain components to empty gap views each in their own chain
            constraintSet.g(gapId, 3, componentId, 4)
            constraintSet.g(componentId, 4, gapId, 3)
            gapId
        }
        // Completes the link begun on the previous pass: the previous gap's bottom and this
        // component's top point at each other.
        if (startId != null) {
            constraintSet.g(startId, 4, componentId, 3)
            constraintSet.g(componentId, 3, startId, 4)
        }
        if (index == 0) {
            constraintSet.g(componentId, 3, 0, 3)
        }
        // Pinned to both parent sides so the bias below decides the horizontal position.
        constraintSet.g(componentId, 6, 0, 6)
        constraintSet.g(componentId, 7, 0, 7)
        if (endId != null) {
            constraintSet.g(endId, 6, 0, 6)
            constraintSet.g(endId, 7, 0, 7)
        }
        constraintSet.l(componentId).e.d = -2
        constraintSet.l(componentId).e.c = 0
        // A null or any other alignment centres with 0.5.
        when (horizontalAlignment) {
            StyleElements.PositionType.START -> constraintSet.t(0f, componentId)
            StyleElements.PositionType.END -> constraintSet.t(1f, componentId)
            else -> constraintSet.t(0.5f, componentId)
        }
        if (index == 0) {
            when (verticalAlignment) {
                StyleElements.PositionType.START -> {
                    constraintSet.l(componentId).e.X = 2
                    constraintSet.u(0f, componentId)
                }
                StyleElements.PositionType.CENTER -> {
                    constraintSet.l(componentId).e.X = 2
                    constraintSet.u(0.5f, componentId)
                }
                StyleElements.PositionType.END -> {
                    constraintSet.l(componentId).e.X = 2
                    constraintSet.u(1f, componentId)
                }
                else -> {}
            }
        }
    }
}
