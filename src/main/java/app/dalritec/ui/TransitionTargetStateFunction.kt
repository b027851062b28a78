/*
 * Returns a lambda that reads the transition's target state at each call, typed as nullable.
 */
package app.dalritec.ui

import androidx.compose.animation.core.Transition

fun <S> TransitionTargetStateFunction(transition: Transition<S>): () -> S? {
    return { transition.targetState }
}
