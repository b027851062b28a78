/*
 * Wraps AnimatedContent and supplies a horizontal slide transition for it. slideInSlideOut
 * remembers, per duration, a transform in which the new content slides in from the right while the
 * old content slides out to the left, both on one shared tween; passing it as transition keeps one
 * instance across recompositions.
 */
package com.telrofen.welcome_sdk.ui.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.IntOffset

@Composable
fun <S> AnimateContent(
    targetState: S,
    transition: (AnimatedContentTransitionScope<S>) -> ContentTransform,
    content: @Composable() (AnimatedContentScope.(S) -> Unit)
) {
    AnimatedContent(
        targetState = targetState,
        transitionSpec = transition,
        label = "transition",
        content = content
    )
}


private object NegateOffsetFunction : (Int) -> Int {
    /**
     * Given the full width, returns minus that width, so outgoing content leaves past the left
     * edge.
     */
    override fun invoke(offset: Int) = -offset
}

private object IdentityOffsetFunction : (Int) -> Int {
    /**
     * Returns the full width unchanged, so incoming content starts just beyond the right edge.
     */
    override fun invoke(offset: Int) = offset
}

@Composable
fun <S> slideInSlideOut(durationMillis: Int = 500): (AnimatedContentTransitionScope<S>) -> ContentTransform {
    return remember(durationMillis) {
        {
            val spec = tween<IntOffset>(
                durationMillis
            )
            slideInHorizontally(
                animationSpec = spec,
                initialOffsetX = IdentityOffsetFunction
            ) togetherWith slideOutHorizontally(
                animationSpec = spec,
                targetOffsetX = NegateOffsetFunction
            )
        }
    }
}
