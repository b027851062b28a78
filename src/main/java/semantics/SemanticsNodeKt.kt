package semantics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.math.abs

/**
 * Sums the distances between neighbouring nodes and returns whether the vertical total is smaller
 * than the horizontal one; fewer than two nodes always yield true.
 */
internal fun areNodesSpacedApart(children: ArrayList<SemanticsNode>): Boolean {
    if (children.size >= 2) {
        // For each neighbouring pair, take the absolute gaps: (0,0) and (10,2) give Offset(10,2).
        val distances = children.zipWithNext { currentItem, nextItem ->
            val currentPosition = currentItem.h().i()
            val nextPosition = nextItem.h().i()
            Offset(abs(currentPosition.x - nextPosition.x), abs(currentPosition.y - nextPosition.y))
        }
        val total = if (distances.size == 1) {
            distances.first()
        } else {
            distances.reduce { sum, distance -> sum + distance }
        }
        // E.g. gaps (10,2) and (10,1) sum to (20,3); 3 < 20 gives true, and equal totals give
        // false.
        if (!(total.y < total.x)) {
            return false
        }
    }
    return true
}

internal fun hasTextOrDescription(node: SemanticsNode): Boolean {
    // True when either of the two properties is set on the node.
    return node.l().getOrNull(SemanticsProperties.f_4) != null || node.l().getOrNull(SemanticsProperties.e_5) != null
}
