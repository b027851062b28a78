// A stand-in for compose animation-core's internal per-component animations interface (R8 merged
// it into the app's ServiceCallAdapter; it is internal in the served library, so it can't be
// implemented from here). Written from its one implementer: one float animation per component.
package app.anim

import androidx.compose.animation.core.FloatAnimationSpec

interface IndexedAnimations {
    operator fun get(index: Int): FloatAnimationSpec
}
