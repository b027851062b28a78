package app.compose.layout

import androidx.compose.ui.Modifier
import app.compose.unit.ConstraintValues

/**
 * Modifier-related Layout helpers
 */
public object LayoutModifiers {

    /**
     * Appends an [AspectRatioElement] with the given [aspectRatio] to [modifier].
     *
     * @param aspectRatio The desired aspect ratio expressed as `width / height` ratio.
     */
    public fun aspectRatio(modifier: Modifier, aspectRatio: Float): Modifier =
        modifier.then(AspectRatioElement(aspectRatio, androidx.compose.ui.platform.C0_2.a_5))

    /**
     * Checks whether the given [width] and [height] lie within the bounds of [constraints].
     */
    public fun isInConstraints(
        width: Int,
        height: Int,
        constraints: Long
    ): Boolean = width <= ConstraintValues.maxWidth(constraints) &&
        ConstraintValues.minWidth(constraints) <= width &&
        height <= ConstraintValues.maxHeight(constraints) &&
        ConstraintValues.minHeight(constraints) <= height
}
