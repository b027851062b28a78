/*
 * Reads the transition's targetState each time it is invoked, never a cached value.
 */
package app.ui.button2

import androidx.compose.animation.core.Transition

class TransitionEndValue(
    private val transition: Transition<*>
) : () -> Any? {

    override fun invoke(): Any? {
        return transition.targetState
    }
}
