package transitions

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

/** Fades views in or out while the views around them move into the freed or taken space. */
class FadeAndMoveTransition : TransitionSet() {
    init {
        addTransition(Fade())
        addTransition(ChangeBounds())
    }
}
