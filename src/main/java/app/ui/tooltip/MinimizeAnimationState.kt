package app.ui.tooltip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * State of the bottom sheet that moves between its anchors (minimized, normal, expanded).
 *
 * Offsets are pixels from the top of the sheet's container: an anchor's key is the offset at which
 * the sheet rests in that anchor's state, so a larger offset shows less of the sheet. The sheet's
 * layout reports the container height and the anchors; drags and animations move the offset, and the
 * current value follows the anchor the sheet settles at.
 */
@Stable
class MinimizeAnimationState(
    initialValue: FieldState,
    private val animationSpec: AnimationSpec<Float> = spring(),
) {
    /** The anchor the sheet rests at, or last rested at while it moves. */
    val currentValueState: MutableState<FieldState> = mutableStateOf(initialValue)

    /** The sheet's top edge, in pixels from the top of its container. */
    val offsetState: State<Float> get() = offset

    /** How far a drag went past the outermost anchors (negative above the first, positive below the last). */
    val overflowState: State<Float> get() = overflow

    /** The offset an animation is heading to, null when none runs. */
    val animationTargetState: MutableState<Float?> = mutableStateOf(null)

    val isAnimationRunningState: MutableState<Boolean> = mutableStateOf(false)

    /** Anchor offsets and the state the sheet is in when it rests there. */
    val anchorsState: MutableState<Map<Float, FieldState>> = mutableStateOf(emptyMap())

    /** Where between two anchors (from, to) a released sheet switches to the second one. */
    val thresholdsState: MutableState<(Float, Float) -> Float> = mutableStateOf({ from, to -> from + (to - from) / 2f })

    /** The height of the sheet's container in pixels, as its layout measured it. */
    val containerHeightState: MutableIntState = mutableIntStateOf(0)

    /** Pixels between the sheet's top edge and the bottom of its container: the visible height. */
    val bottomOffsetState: State<Int> = derivedStateOf { visibleHeightPx.value.roundToInt() }

    /** The visible height of the sheet in pixels (never negative). */
    val visibleHeightPx: State<Float> = derivedStateOf {
        (containerHeightState.intValue - offset.floatValue).coerceAtLeast(0f)
    }

    private val offset = mutableFloatStateOf(0f)
    private val overflow = mutableFloatStateOf(0f)
    private val lastDelta = mutableFloatStateOf(0f)
    private var initialized = false

    val anchors: Map<Float, FieldState> get() = anchorsState.value

    val currentValue: FieldState get() = currentValueState.value

    /** The sign of the last movement: 1 downwards (towards minimized), -1 upwards, 0 before any. */
    val direction: Float get() = kotlin.math.sign(lastDelta.floatValue)

    /**
     * How far the sheet has moved from the anchor it rests at towards the nearest anchor in its
     * direction of movement, from 0 to 1 (1 when it rests at an anchor).
     */
    val progress: Float
        get() {
            val from = offsetOf(currentValue) ?: return 1f
            val current = offset.floatValue
            if (current == from) return 1f
            val candidates = anchors.keys.filter { if (current > from) it > from else it < from }
            val to = (if (current > from) candidates.minOrNull() else candidates.maxOrNull()) ?: return 1f
            return ((current - from) / (to - from)).coerceIn(0f, 1f)
        }

    /**
     * Where the sheet is between its normal anchor (0) and its minimized anchor (1), e.g. to fade the
     * normal content out while the minimized content fades in. 0 when either anchor is missing.
     */
    val normalizedTargetValue: Float
        get() {
            val normal = offsetOf(FieldState.Normal) ?: return 0f
            val minimized = offsetOf(FieldState.Minimized) ?: return 0f
            if (normal == minimized) return 0f
            return ((offset.floatValue - normal) / (minimized - normal)).coerceIn(0f, 1f)
        }

    /** The offset of [value]'s anchor, null when the sheet has no such anchor. */
    fun offsetOf(value: FieldState): Float? = anchors.entries.firstOrNull { it.value == value }?.key

    /**
     * Takes new anchors from the layout. The first time, and whenever the sheet is not moving, the
     * offset jumps to the current value's anchor (or the nearest anchor when that one is gone).
     */
    fun updateAnchors(newAnchors: Map<Float, FieldState>, containerHeight: Int) {
        containerHeightState.intValue = containerHeight
        anchorsState.value = newAnchors
        if (newAnchors.isEmpty() || isAnimationRunningState.value) return
        val target = offsetOf(currentValue)
        if (target != null) {
            offset.floatValue = target
        } else {
            val nearest = newAnchors.keys.minBy { abs(it - offset.floatValue) }
            offset.floatValue = nearest
            currentValueState.value = newAnchors.getValue(nearest)
        }
        overflow.floatValue = 0f
        initialized = true
    }

    /** Moves the sheet by [delta] pixels, kept between the outermost anchors; returns the distance moved. */
    fun performDrag(delta: Float): Float {
        if (anchors.isEmpty()) return 0f
        val min = anchors.keys.min()
        val max = anchors.keys.max()
        val old = offset.floatValue
        val wanted = old + delta
        val new = wanted.coerceIn(min, max)
        overflow.floatValue = wanted - new
        offset.floatValue = new
        if (delta != 0f) lastDelta.floatValue = delta
        return new - old
    }

    /**
     * Ends a drag: the sheet settles at the anchor past whose threshold it was released (towards the
     * direction it moved), or back at its current anchor.
     */
    suspend fun settle() {
        if (anchors.isEmpty()) return
        val from = offsetOf(currentValue) ?: anchors.keys.minBy { abs(it - offset.floatValue) }
        val current = offset.floatValue
        val neighbours = anchors.keys.filter { if (current >= from) it >= from else it <= from }.sortedBy { abs(it - from) }
        var target = from
        for (anchor in neighbours) {
            if (anchor == from) continue
            val threshold = thresholdsState.value(target, anchor)
            if ((anchor > target && current >= threshold) || (anchor < target && current <= threshold)) {
                target = anchor
            } else {
                break
            }
        }
        animateTo(anchors.getValue(target))
    }

    /** Puts the sheet at [value]'s anchor at once (only the value changes when there is no such anchor). */
    fun snapTo(value: FieldState) {
        offsetOf(value)?.let {
            lastDelta.floatValue = it - offset.floatValue
            offset.floatValue = it
        }
        overflow.floatValue = 0f
        currentValueState.value = value
    }

    /** Animates the sheet to [value]'s anchor; the value is set when the sheet gets there. */
    suspend fun animateTo(value: FieldState) {
        val target = offsetOf(value)
        if (target == null || !initialized) {
            snapTo(value)
            return
        }
        animationTargetState.value = target
        isAnimationRunningState.value = true
        try {
            val animatable = Animatable(offset.floatValue)
            animatable.animateTo(target, animationSpec) {
                val moved = this.value - offset.floatValue
                if (moved != 0f) lastDelta.floatValue = moved
                offset.floatValue = this.value
            }
            overflow.floatValue = 0f
            currentValueState.value = value
        } finally {
            animationTargetState.value = null
            isAnimationRunningState.value = false
        }
    }
}
