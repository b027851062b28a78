/*
 * Returns a lambda that reads the transition's current state at each call, not at creation.
 */
package app.dalritec.ui

import androidx.compose.animation.core.Transition

fun <S> TransitionCurrentStateFunction(transition: Transition<S>): () -> S {
    return { transition.currentState }
}
